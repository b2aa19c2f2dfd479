/*
 * Opens ProfileActivity for the author of the post shown in PostDetailsActivity. On click, the
 * author's user id and user name are read from the activity's mPostItem; they are added as extras
 * only when the id is non-empty. An uninitialized mPostItem throws an exception naming it, and a
 * null id or name fails the null checks before the intent is built.
 */
package app.postdetails.menu;

import android.content.Intent;
import android.view.View;

import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity;
import com.evneto.user.ui.core.profile.view.ProfileActivity;

import app.forum.model.PostItem;
import kotlin.jvm.internal.Intrinsics;

public final class OpenUserProfileAvatarClickListener implements View.OnClickListener {
    /**
     * Activity that holds the post and is the context for startActivity.
     */
    public final PostDetailsActivity activity;

    public OpenUserProfileAvatarClickListener(PostDetailsActivity postDetailsActivity) {
        this.activity = postDetailsActivity;
    }

    @Override
    public final void onClick(View v) {
        PostDetailsActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PostItem postItem = this$0.mPostItem;
        if (postItem != null) {
            String userId = postItem.getAuthor().getUserId();
            PostItem postItem2 = this$0.mPostItem;
            if (postItem2 != null) {
                String userName = postItem2.getAuthor().getUserName();
                Intrinsics.checkNotNullParameter(this$0, "context");
                // A null user id or user name throws here, so ProfileActivity is only started with
                // non-null values.
                Intrinsics.checkNotNullParameter(userId, "userId");
                Intrinsics.checkNotNullParameter(userName, "userName");
                Intent intent = new Intent(this$0, ProfileActivity.class);
                // With an empty user id neither extra is added, so ProfileActivity starts with no
                // profile id and no username; the username is never sent without the id.
                if (userId.length() > 0) {
                    intent.putExtra("key_profile_id", userId);
                    intent.putExtra("key_profile_username", userName);
                }
                this$0.startActivity(intent);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
            throw null;
        }
        // Reached when mPostItem is uninitialized at the first read; no profile screen opens.
        Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
        throw null;
    }
}
