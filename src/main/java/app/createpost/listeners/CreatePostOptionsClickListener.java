/*
 * Opens a TopicFragment preselected with the activity's current question topic id. It attaches a
 * TopicTypeObserver on the activity as its selection listener, so the chosen topic flows back to
 * the activity.
 */
package app.createpost.listeners;

import android.view.View;

import com.evneto.user.ui.core.createpost.view.CreatePostActivity;

import app.feature.topic.listener.TopicFragment;

public final class CreatePostOptionsClickListener implements View.OnClickListener {

	public final CreatePostActivity activity;

	public CreatePostOptionsClickListener(CreatePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View it) {
		CreatePostActivity activity = this.activity;
		TopicFragment fragment = new TopicFragment();
		fragment.selectedTopicId = activity.questionTopicId;
		TopicTypeObserver observer = new TopicTypeObserver(activity);
		// The listener is assigned before show, so it is already in place when the user picks a
		// topic.
		fragment.topicSelectListener = observer;
		fragment.show(activity.getSupportFragmentManager(), fragment.getTag());
	}
}
