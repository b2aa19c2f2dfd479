/*
 * Runnable that scrolls the post details content view by calling fullScroll with the constant 130,
 * so callers can post the scroll to run later. The view found by id must be a NestedScrollView, or
 * the cast throws.
 */
package app.postdetails.menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.evneto.user.R;
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PostDetailsScrollRunnable implements Runnable {
    public final PostDetailsActivity activity;

    public PostDetailsScrollRunnable(PostDetailsActivity postDetailsActivity) {
        this.activity = postDetailsActivity;
    }

    @Override
    public final void run() {
        AppCompatActivity postDetailsActivity = this.activity;
        Intrinsics.checkNotNullParameter(postDetailsActivity, "this$0");
        ((NestedScrollView) postDetailsActivity.findViewById(R.id.nsvPostContent)).fullScroll(130);
    }
}
