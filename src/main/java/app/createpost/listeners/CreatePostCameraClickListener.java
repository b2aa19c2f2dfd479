/*
 * Starts the picker's permission flow in mode 1 while the post has fewer than five selected
 * images; at five or more it shows the max-image warning instead.
 */
package app.createpost.listeners;

import android.view.View;

import com.evneto.user.R;
import com.evneto.user.ui.core.createpost.view.CreatePostActivity;

public final class CreatePostCameraClickListener implements View.OnClickListener {

	public final CreatePostActivity activity;

	public CreatePostCameraClickListener(CreatePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View it) {
		CreatePostActivity activity = this.activity;
		// With 4 images the flow starts and a fifth can be added; with 5 it is refused.
		if (activity.selectedImages.size() < 5) {
			activity.getPickerHelper().startPermissionFlow(1);
		} else {
			String string = activity.getString(R.string.max_image_count_warning);
			activity.showErrorMessage(string);
		}
    }
}
