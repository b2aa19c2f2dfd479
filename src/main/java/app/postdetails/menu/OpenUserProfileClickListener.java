/*
 * Opens ProfileActivity for the author of the post shown in PostDetailsActivity. The author's user
 * id and user name are read from mPostItem at click time and put into the intent only when the id
 * is non-empty. If mPostItem is uninitialized, an exception naming it is thrown; a null id or name
 * throws at its null check.
 */
package app.postdetails.menu;

import android.content.Intent;
import android.view.View;

import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity;
import com.evneto.user.ui.core.profile.view.ProfileActivity;

import app.forum.model.PostItem;
import kotlin.jvm.internal.Intrinsics;

public final class OpenUserProfileClickListener implements View.OnClickListener {
    /**
     * Activity whose post supplies the author and which launches the profile screen.
     */
    public final PostDetailsActivity activity;

    public OpenUserProfileClickListener(PostDetailsActivity postDetailsActivity) {
        this.activity = postDetailsActivity;
    }

    @Override
    public final void onClick(View v) {
        PostDetailsActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PostItem postItem = this$0.mPostItem;
        if (postItem != null) {
            // mPostItem is read separately for the id and the name; each read has its own
            // uninitialized check.
            String userId = postItem.getAuthor().getUserId();
            PostItem postItem2 = this$0.mPostItem;
            if (postItem2 != null) {
                String userName = postItem2.getAuthor().getUserName();
                Intrinsics.checkNotNullParameter(this$0, "context");
                Intrinsics.checkNotNullParameter(userId, "userId");
                Intrinsics.checkNotNullParameter(userName, "userName");
                Intent intent = new Intent(this$0, ProfileActivity.class);
                // Both extras depend on the id alone: for an empty id the intent carries neither,
                // even if a user name exists.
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
        // Thrown when mPostItem was never set, before any intent exists.
        Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
        throw null;
    }
}
