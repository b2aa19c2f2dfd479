/*
 * Opens SearchPostActivity from the specific-posts screen, forwarding the current content type,
 * name and id as Intent extras.
 */
package app.explore.posts.view;

import android.content.Intent;
import android.view.View;

import com.evneto.user.ui.core.explore.searchpost.view.SearchPostActivity;
import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenSearchClickListener implements View.OnClickListener {
    public final SpecificPostsActivity activity;
    
    public OpenSearchClickListener(final SpecificPostsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final SpecificPostsActivity activity = this.activity;
        final SpecificPostsActivity.Companion companion = SpecificPostsActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        final int contentType = activity.contentType;
        // The name is forwarded as read, so a null contentName is stored in the extra as null,
        // unlike the topic listener, which substitutes "".
        final String contentName = activity.contentName;
        final int contentId = activity.contentId;
        Intrinsics.checkNotNullParameter(activity, "context");
        // The clicked view is ignored; all data comes from the activity captured at construction.
        final Intent intent = new Intent(activity, SearchPostActivity.class);
        intent.putExtra("key_content_type", contentType);
        intent.putExtra("key_content_name", contentName);
        intent.putExtra("key_content_id", contentId);
        activity.startActivity(intent);
    }
}
