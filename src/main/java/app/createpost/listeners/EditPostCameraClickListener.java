/*
 * Starts the picker's permission flow in mode 1 while the edited post has fewer than five images;
 * at five or more it shows the post image limit message instead.
 */
package app.createpost.listeners;

import android.view.View;

import com.evneto.user.R;
import com.evneto.user.ui.core.createpost.view.EditPostActivity;

public final class EditPostCameraClickListener implements View.OnClickListener {

	public final EditPostActivity activity;

	public EditPostCameraClickListener(EditPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View it) {
		EditPostActivity activity = this.activity;
		// With 4 images the flow starts; with 5 it is refused.
		if (activity.selectedImages.size() < 5) {
			activity.getPickerHelper().startPermissionFlow(1);
		} else {
			String string = activity.getString(R.string.text_post_image_limit);
			activity.showErrorMessage(string);
		}
    }
}
