/*
 * Scrolls the nsvComment NestedScrollView to its bottom with fullScroll(FOCUS_DOWN). Because it is
 * a Runnable, a caller can post it to run later instead of scrolling right away.
 */
package app.commentreply.listeners;

import androidx.core.widget.NestedScrollView;

import com.evneto.user.R;
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToCommentRunnable implements Runnable {

    public final CommentRepliesActivity activity;

    public ScrollToCommentRunnable(CommentRepliesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The view is looked up when the runnable runs, not when it is built, so whatever the
        // scroll view holds at that moment is what gets scrolled.
        CommentRepliesActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((NestedScrollView) this$0.findViewById(R.id.nsvComment)).fullScroll(NestedScrollView.FOCUS_DOWN);
    }
}
