/*
 * Sends a click on its view to the held post-topic activity's onBackPressed, so the activity's own
 * back handling decides what happens next.
 */
package app.post.topic.adapter;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.evneto.user.ui.core.posttopic.view.PostTopicActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final PostTopicActivity activity;

    public BackClickListener(PostTopicActivity postTopicActivity) {
        this.activity = postTopicActivity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity postTopicActivity = this.activity;
        // Fails fast with a NullPointerException if the listener was built without an activity.
        Intrinsics.checkNotNullParameter(postTopicActivity, "this$0");
        postTopicActivity.onBackPressed();
    }
}
