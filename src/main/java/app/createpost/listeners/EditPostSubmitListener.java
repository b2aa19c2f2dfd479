/*
 * Submits edits to an existing post when the network is available. It splits the selected images
 * into the URLs of kept existing images, stored as the content's image ids, and the file paths of
 * new images, sent separately. It then starts PostUploadService with the post id, content,
 * position, screen id and new paths. Afterwards it opens HomeActivity when the screen id is 4 and
 * finishes the activity.
 */
package app.createpost.listeners;

import android.content.Intent;
import android.view.View;

import com.evneto.user.R;
import com.evneto.user.service.createpost.service.PostUploadService;
import com.evneto.user.ui.core.createpost.view.EditPostActivity;
import com.evneto.user.ui.core.home.view.HomeActivity;

import java.util.ArrayList;

import app.post.create.PostImage;
import app.post.create.image.ExistingPostImage;
import app.post.create.image.NewPostImage;
import app.createpost.model.CreatePostContent;
import app.ui.common.listeners.DialogUtils;

public final class EditPostSubmitListener implements View.OnClickListener {

	public final EditPostActivity activity;

	public EditPostSubmitListener(EditPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View it) {
		EditPostActivity activity = this.activity;
		if (activity.isNetworkAvailable()) {
			CreatePostContent postContent = activity.buildPostRequest();

			// The screen id defaults to 0 when the launching intent lacks the extra.
			int screenId = activity.getIntent().getIntExtra("key_screen_id", 0);

			if (postContent != null) {
				DialogUtils.logPostClicked(activity.postType);
				ArrayList<String> newPostImages = new ArrayList<>();
				// With no selected images, the content's image ids are cleared.
				if (activity.selectedImages.isEmpty()) {
					postContent.setImageIds(new ArrayList<>());
				} else {
					ArrayList<String> oldImageIds = new ArrayList<>();
					// Example: an existing image with URL u plus a new image with path p give
					// image ids [u] and new images [p]. A new image whose URI has no path is
					// dropped.
					for (PostImage image : activity.selectedImages) {
						if (image instanceof ExistingPostImage) {
							oldImageIds.add(((ExistingPostImage) image).getImageUrl());
						} else if (image instanceof NewPostImage) {
							String path = ((NewPostImage) image).getImageUri().getPath();
							if (path != null) {
								newPostImages.add(path);
							}
						}
					}
					postContent.setImageIds(oldImageIds);
				}

				String editPostId = activity.editPostId;
				Intent editPostIntent;
				if (editPostId == null) {
					// Without an edit post id the intent stays null, and no service is started.
					editPostIntent = null;
				} else {
					// The post position defaults to 0 when the launching intent lacks it.
					int postPosition = activity.getIntent().getIntExtra("key_post_position", 0);
					editPostIntent = new Intent(activity, PostUploadService.class);
					editPostIntent.putExtra("key_post_id", editPostId);
					editPostIntent.putExtra("key_edit_post_content", postContent);
					editPostIntent.putExtra("key_post_position", postPosition);
					editPostIntent.putExtra("key_screen_id", screenId);
					editPostIntent.putExtra("key_post_images", newPostImages);
				}
				if (editPostIntent != null) {
					activity.startService(editPostIntent);
				}
				// Only screen id 4 navigates to HomeActivity; for any other value the activity
				// just finishes.
				if (screenId == 4) {
					activity.startActivity(new Intent(activity, HomeActivity.class));
				}
				activity.finish();
			}
		} else {
			activity.showErrorRes(R.string.please_check_your_internet_connection);
		}
    }
}
