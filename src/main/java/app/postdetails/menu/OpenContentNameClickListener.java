/*
 * Opens SpecificPostsActivity for the current post's topic when the bound view is clicked. The
 * topic name and id come from PostDetailsActivity's mPostItem at click time and are sent with
 * content type 2. An uninitialized mPostItem throws an exception naming it, and no screen is
 * opened.
 */
package app.postdetails.menu;

import android.content.Intent;
import android.view.View;

import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity;
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity;

import app.forum.model.PostItem;
import kotlin.jvm.internal.Intrinsics;

public final class OpenContentNameClickListener implements View.OnClickListener {
    /**
     * Activity that owns the post and serves as the context for startActivity.
     */
    public final PostDetailsActivity activity;

    public OpenContentNameClickListener(PostDetailsActivity postDetailsActivity) {
        this.activity = postDetailsActivity;
    }

    @Override
    public final void onClick(View v) {
        PostDetailsActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PostItem postItem = this$0.mPostItem;
        if (postItem != null) {
            // Both values come from the topic info, so the opened screen gets the post's topic
            // regardless of which view carries this listener.
            String contentName = postItem.getTopicInfo().getTopicName();
            PostItem postItem2 = this$0.mPostItem;
            if (postItem2 != null) {
                int id = postItem2.getTopicInfo().getTopicId();
                Intrinsics.checkNotNullParameter(this$0, "context");
                Intrinsics.checkNotNullParameter(contentName, "contentName");
                Intent intent = new Intent(this$0, SpecificPostsActivity.class);
                // Content type is fixed at 2; the name and id extras below identify the topic.
                intent.putExtra("key_content_type", 2);
                intent.putExtra("key_content_name", contentName);
                intent.putExtra("key_content_id", id);
                this$0.startActivity(intent);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
            throw null;
        }
        // Thrown when mPostItem is uninitialized at the first read, before any intent is created.
        Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
        throw null;
    }
}
