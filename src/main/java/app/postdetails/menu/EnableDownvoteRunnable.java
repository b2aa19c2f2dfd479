/*
 * Makes the post details screen's downvote icon clickable again when run on the activity it was
 * given; if the activity's ivPostDownvote was never set, it throws instead.
 */
package app.postdetails.menu;

import android.widget.ImageView;

import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EnableDownvoteRunnable implements Runnable {
    /**
     * The activity whose downvote icon is re-enabled; it is fixed at construction and checked for
     * null on each run.
     */
    public final PostDetailsActivity activity;

    public EnableDownvoteRunnable(PostDetailsActivity postDetailsActivity) {
        this.activity = postDetailsActivity;
    }

    @Override
    public final void run() {
        PostDetailsActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ImageView imageView = this$0.ivPostDownvote;
        if (imageView != null) {
            imageView.setClickable(true);
        } else {
            // An uninitialized ivPostDownvote ends the run with an exception naming that property,
            // so the icon stays unclickable.
            Intrinsics.throwUninitializedPropertyAccessException("ivPostDownvote");
            throw null;
        }
    }
}
