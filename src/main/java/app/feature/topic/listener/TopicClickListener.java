/*
 * Reports a tap on a topic row by passing the topic captured at construction to the adapter's
 * topic-select listener.
 */
package app.feature.topic.listener;

import android.view.View;

import app.topic.TopicType;

import kotlin.jvm.internal.Intrinsics;

public final class TopicClickListener implements View.OnClickListener {
  public final TopicAdapter fragment;

  public final TopicType topic;

  public TopicClickListener(TopicAdapter fragment, TopicType topic) {
    this.fragment = fragment;
    this.topic = topic;
  }

  @Override
  public final void onClick(View view) {
    TopicAdapter fragment = this.fragment;
    TopicType topic = this.topic;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    Intrinsics.checkNotNullParameter(topic, "$topic");
    // The listener is fetched at click time, so whichever listener the adapter returns at that
    // moment receives the topic.
    fragment.getOnTopicSelectListener().onResult(topic);
  }
}
