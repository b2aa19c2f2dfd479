/*
 * Makes the post details screen's upvote icon clickable again when run; PostUpvoteClickListener
 * posts it 500 ms after disabling that icon, so each tap's block lasts that long.
 */
package app.postdetails.menu;

import android.widget.ImageView;

import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EnableUpvoteRunnable implements Runnable {
    /**
     * The activity whose upvote icon is re-enabled; it is checked for null on each run.
     */
    public final PostDetailsActivity activity;

    public EnableUpvoteRunnable(PostDetailsActivity postDetailsActivity) {
        this.activity = postDetailsActivity;
    }

    @Override
    public final void run() {
        PostDetailsActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ImageView imageView = this$0.ivPostUpvote;
        if (imageView != null) {
            imageView.setClickable(true);
        } else {
            // If ivPostUpvote was never set, the run ends with an exception naming it and the icon
            // stays unclickable.
            Intrinsics.throwUninitializedPropertyAccessException("ivPostUpvote");
            throw null;
        }
    }
}
