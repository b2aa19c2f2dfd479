/*
 * Makes the comment's downvote icon clickable again. DownvoteClickListener posts it to the main
 * looper 500 ms after disabling the icon, so it runs on the UI thread.
 */
package app.commentreply.listeners;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.evneto.user.R;
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EnableDownvoteRunnable implements Runnable {

    public final CommentRepliesActivity activity;

    public EnableDownvoteRunnable(CommentRepliesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The activity is held here only as an AppCompatActivity, because findViewById and a cast
        // to ImageView are all this step needs.
        AppCompatActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        ((ImageView) this$0.findViewById(R.id.ivCommentDownvote)).setClickable(true);
    }
}
