/*
 * Tap handler on the comment replies screen that opens ProfileActivity for the author of the
 * activity's current comment. It reads the comment field twice, once for the user id and once for
 * the user name. If either read finds null, it throws Kotlin's uninitialized-property exception
 * instead of navigating.
 */
package app.commentreply.listeners;

import android.content.Intent;
import android.view.View;

import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity;
import com.evneto.user.ui.core.profile.view.ProfileActivity;

import app.model.comment.Comment;
import kotlin.jvm.internal.Intrinsics;

public final class CommentRepliesProfileClickListener implements View.OnClickListener {
    public final CommentRepliesActivity activity;

    public CommentRepliesProfileClickListener(CommentRepliesActivity commentRepliesActivity) {
        this.activity = commentRepliesActivity;
    }

    @Override
    public final void onClick(View view) {
        CommentRepliesActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Comment comment = activity.comment;
        if (comment != null) {
            String userId = comment.getAuthor().getUserId();
            // This is the second read of the same field; if it has turned null since the first,
            // the method throws instead of opening a profile.
            Comment currentComment = activity.comment;
            if (currentComment != null) {
                String userName = currentComment.getAuthor().getUserName();
                // These checks pass non-null values through unchanged; a null author id or name
                // throws here before any intent is built.
                Intrinsics.checkNotNullParameter(activity, "context");
                Intrinsics.checkNotNullParameter(userId, "userId");
                Intrinsics.checkNotNullParameter(userName, "userName");
                Intent intent = new Intent(activity, ProfileActivity.class);
                // The profile extras are only passed when the author id is known
                if (userId.length() > 0) {
                    intent.putExtra("key_profile_id", userId);
                    intent.putExtra("key_profile_username", userName);
                }
                activity.startActivity(intent);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("comment");
            // throwUninitializedPropertyAccessException always throws, so this line is never
            // reached; it only ends the branch without a return.
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("comment");
        throw null;
    }
}
