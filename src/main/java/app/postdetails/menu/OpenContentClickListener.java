/*
 * Opens SpecificPostsActivity for the topic of the post shown in PostDetailsActivity when the
 * bound view is clicked. The topic name and topic id are both read from the activity's mPostItem
 * at click time and passed as extras with a fixed content type of 2. If mPostItem was never set,
 * the click throws an exception naming it and nothing is opened.
 */
package app.postdetails.menu;

import android.content.Intent;
import android.view.View;

import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity;
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity;

import app.forum.model.PostItem;
import kotlin.jvm.internal.Intrinsics;

public final class OpenContentClickListener implements View.OnClickListener {
    /**
     * The screen that supplies the post and is used as the context for starting the new activity.
     */
    public final PostDetailsActivity activity;

    public OpenContentClickListener(PostDetailsActivity postDetailsActivity) {
        this.activity = postDetailsActivity;
    }

    @Override
    public final void onClick(View v) {
        PostDetailsActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // mPostItem is read twice, once for the name and once for the id; each read has its own
        // uninitialized check.
        PostItem postItem = this$0.mPostItem;
        if (postItem != null) {
            String contentName = postItem.getTopicInfo().getTopicName();
            PostItem postItem2 = this$0.mPostItem;
            if (postItem2 != null) {
                int id = postItem2.getTopicInfo().getTopicId();
                Intrinsics.checkNotNullParameter(this$0, "context");
                Intrinsics.checkNotNullParameter(contentName, "contentName");
                // The content type extra is always 2 here, so the opened list is keyed only by the
                // topic name and id that follow.
                Intent intent = new Intent(this$0, SpecificPostsActivity.class);
                intent.putExtra("key_content_type", 2);
                intent.putExtra("key_content_name", contentName);
                intent.putExtra("key_content_id", id);
                this$0.startActivity(intent);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
            throw null;
        }
        // Reached when mPostItem is uninitialized at the first read; no intent is built.
        Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
        throw null;
    }
}
