/*
 * Opens ProfileActivity for the author of the shown comment. The author's user id and user name
 * are passed as extras only when the id is not empty.
 */
package app.commentreply.listeners;

import android.content.Intent;
import android.view.View;

import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity;
import com.evneto.user.ui.core.profile.view.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenProfileClickListener implements View.OnClickListener {

    public final CommentRepliesActivity activity;

    public OpenProfileClickListener(CommentRepliesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommentRepliesActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        CommentRepliesActivity context = this$0;
        String id = this$0.comment.getAuthor().getUserId();
        String str = this$0.comment.getAuthor().getUserName();
        Intrinsics.checkNotNullParameter(context, "context");
        // The Kotlin null checks throw on a null id or name, so a comment with a missing author
        // field fails here.
        Intrinsics.checkNotNullParameter(id, "userId");
        Intrinsics.checkNotNullParameter(str, "userName");
        Intent intent = new Intent(context, ProfileActivity.class);
        // With an empty id, for example "", ProfileActivity is still started, but with no profile
        // extras at all.
        if (id.length() > 0) {
            intent.putExtra("key_profile_id", id);
            intent.putExtra("key_profile_username", str);
        }
        context.startActivity(intent);
    }
}
