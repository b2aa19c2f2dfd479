/*
 * Opens PostDetailsActivity for the post the replies screen belongs to, passing the activity's
 * postId under key_post_details_id. It then finishes the replies screen, so going back from the
 * post does not return to it.
 */
package app.commentreply.listeners;

import android.content.Intent;
import android.view.View;

import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity;
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenPostDetailsClickListener implements View.OnClickListener {

    public final CommentRepliesActivity activity;

    public OpenPostDetailsClickListener(CommentRepliesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommentRepliesActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        CommentRepliesActivity context = this$0;
        String postId = this$0.postId;
        Intrinsics.checkNotNullParameter(context, "context");
        // A null postId throws here, before any intent is built or started.
        Intrinsics.checkNotNullParameter(postId, "postId");
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("key_post_details_id", postId);
        context.startActivity(intent);
        // finish is called after startActivity, so the new screen is already requested when this
        // one closes.
        this$0.finish();
    }
}
