/*
 * Opens a PostPrivacyFragment seeded with the activity's current privacy level. It attaches a
 * PostPrivacyObserver so the selected level is reported back to the activity, then shows the
 * sheet.
 */
package app.createpost.listeners;

import android.view.View;

import com.evneto.user.ui.core.createpost.view.CreatePostActivity;

public final class CreatePostPrivacyClickListener implements View.OnClickListener {

	public final CreatePostActivity activity;

	public CreatePostPrivacyClickListener(CreatePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View it) {
		CreatePostActivity activity = this.activity;
		PostPrivacyFragment fragment = new PostPrivacyFragment(activity.privacyLevel);
		PostPrivacyObserver observer = new PostPrivacyObserver(activity);
		fragment.privacyListener = observer;
		fragment.show(activity.getSupportFragmentManager(), fragment.getTag());
    }
}
