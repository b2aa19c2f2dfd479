package app.createpost.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evneto.user.common.KampusApplication;

/**
 * Removes one selected image from the adapter and logs the tap.
 */
public final class DeletePostImageListener implements View.OnClickListener {

	public final SelectedImageViewHolder holder;

	public final SelectedImagesAdapter adapter;

	public DeletePostImageListener(SelectedImagesAdapter adapter, SelectedImageViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View it) {
		SelectedImagesAdapter adapter = this.adapter;
		RecyclerView.ViewHolder $holder = this.holder;
		KampusApplication.Companion.getInstance()
				.getAppComponent().getSessionStore()
				.logBasicEvent("delete_post_picture_clicked");

		// Removes the entry by the holder's current adapter position, then notifies the removal at that
		// position. The position must be read before the list changes the layout.
		int position = $holder.getAdapterPosition();
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		adapter.getImageList().remove(position);
		adapter.notifyItemRemoved(position);
	}
}
