/*
 * Opens PostTopicActivity from the specific-posts screen, passing the screen's content id and name
 * as department extras together with a fixed key_target value of 3.
 */
package app.explore.posts.view;

import android.content.Intent;
import android.view.View;

import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity;
import com.evneto.user.ui.core.posttopic.view.PostTopicActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenPostTopicClickListener implements View.OnClickListener {
    public final SpecificPostsActivity activity;
    
    public OpenPostTopicClickListener(final SpecificPostsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final SpecificPostsActivity activity = this.activity;
        final SpecificPostsActivity.Companion companion = SpecificPostsActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        final int contentId = activity.contentId;
        final String contentName = activity.contentName;
        String departmentName;
        // A null contentName becomes "", so key_department_name always holds a String and the
        // non-null check below cannot fail.
        if (contentName == null) {
            departmentName = "";
        }
        else {
            departmentName = contentName;
        }
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(departmentName, "departmentName");
        final Intent intent = new Intent(activity, PostTopicActivity.class);
        // The receiving activity finds these values only under these exact key strings, so a
        // changed key must be changed where PostTopicActivity reads it as well.
        intent.putExtra("key_target", 3);
        intent.putExtra("key_department_id", contentId);
        intent.putExtra("key_department_name", departmentName);
        activity.startActivity(intent);
    }
}
