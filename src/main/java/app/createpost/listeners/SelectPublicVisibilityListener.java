/*
 * Reports visibility 1 to the fragment's privacy listener when one is set, moves the check mark
 * from the campus row to the public row, and dismisses the sheet.
 */
package app.createpost.listeners;

import android.view.View;
import android.widget.ImageView;

import com.evneto.user.R;

public final class SelectPublicVisibilityListener implements View.OnClickListener {

	public final PostPrivacyFragment fragment;

	public SelectPublicVisibilityListener(PostPrivacyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View it) {
		PostPrivacyFragment fragment = this.fragment;
		// The listener is optional; without it the click only updates the marks before the sheet
		// closes.
		if (fragment.privacyListener != null) {
			fragment.privacyListener.onResult(1);
		}
		((ImageView) fragment.getView().findViewById(R.id.ivPublicSelected)).setVisibility(View.VISIBLE);
		((ImageView) fragment.getView().findViewById(R.id.ivCampusSelected)).setVisibility(View.INVISIBLE);
		fragment.dismiss();
	}
}
