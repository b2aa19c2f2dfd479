/*
 * Submits a new post when the network is available. It builds the request from the activity, logs
 * the click, gathers the image URIs, starts PostUploadService with them, opens HomeActivity and
 * finishes the activity. Without a network it shows a connection error instead.
 */
package app.createpost.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evneto.user.R;
import com.evneto.user.service.createpost.service.PostUploadService;
import com.evneto.user.ui.core.createpost.view.CreatePostActivity;
import com.evneto.user.ui.core.home.view.HomeActivity;

import java.util.ArrayList;

import app.post.create.PostImage;
import app.post.create.image.NewPostImage;
import app.createpost.model.CreatePostContent;
import app.ui.common.listeners.DialogUtils;

public final class CreatePostSubmitListener implements View.OnClickListener {

	public final CreatePostActivity activity;

	public CreatePostSubmitListener(CreatePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View it) {
		CreatePostActivity activity = this.activity;
		if (activity.isNetworkAvailable()) {
			CreatePostContent postContent = activity.buildPostRequest();

			// A null request stops the submission silently: nothing is logged, uploaded or
			// navigated.
			if (postContent != null) {
				DialogUtils.logPostClicked(activity.postType);
				ArrayList<Uri> imageUris = new ArrayList<>();
				for (PostImage image : activity.selectedImages) {
					// Each selected image is cast to NewPostImage to read its URI, so the URI list
					// keeps the selection order.
					imageUris.add(((NewPostImage) image).getImageUri());
				}

				Intent createPostIntent = PostUploadService.Companion
						.createIntent(activity, postContent, imageUris);
				// The upload runs in the service, so the activity can finish right after starting
				// it.
				activity.startService(createPostIntent);
				activity.startActivity(new Intent(activity, HomeActivity.class));
				activity.finish();
			}
		} else {
			activity.showErrorRes(R.string.please_check_your_internet_connection);
		}
	}
}
