/*
 * Handles a tap on one topic row. The adapter's listener always receives the topic. When the
 * adapter shows borders, the tap also moves the single selection to this row and clears the row
 * stored in selectedPosition, where -1 means nothing is selected.
 */
package app.post.topic.adapter;

import android.view.View;

import app.post.topic.model.PostTopic;

import kotlin.jvm.internal.Intrinsics;

public final class TopicClickListener implements View.OnClickListener {
    public final PostTopicAdapter adapter;

    public final int position;
    public final PostTopic topic;

    public TopicClickListener(PostTopicAdapter postTopicAdapter, PostTopic postTopic, int i) {
        this.adapter = postTopicAdapter;
        this.topic = postTopic;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        PostTopicAdapter postTopicAdapter = this.adapter;
        PostTopic postTopic = this.topic;
        int i = this.position;
        String str = "this$0";
        Intrinsics.checkNotNullParameter(postTopicAdapter, str);
        String str2 = "$topic";
        Intrinsics.checkNotNullParameter(postTopic, str2);
        // This call comes before the selection check, so the listener fires even for a topic that
        // is already selected, and also when borders are off.
        postTopicAdapter.listener.onResult(postTopic);
        if (postTopicAdapter.showBorder && !postTopic.selected) {
            postTopic.selected = true;
            postTopicAdapter.postTopicList.get(i).selected = true;
            // notifies the adapter's observers that one item at this position changed
            postTopicAdapter.notifyItemRangeChanged(i, 1);
            int i2 = postTopicAdapter.selectedPosition;
            // Example: selectedPosition is 2 and row 5 is tapped, so row 5 is marked and
            // refreshed, row 2 is cleared and refreshed, and 5 is stored.
            if (i2 != -1) {
                postTopicAdapter.postTopicList.get(i2).selected = false;
                postTopicAdapter.notifyItemChanged(postTopicAdapter.selectedPosition);
            }
            postTopicAdapter.selectedPosition = i;
        }
    }
}
