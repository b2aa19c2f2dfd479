/*
 * Closes the PostPrivacyFragment bottom sheet through BottomSheetDialogFragment dismiss, without
 * reporting any privacy choice to its listener.
 */
package app.createpost.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class DismissDialogClickListener implements View.OnClickListener {

	public final PostPrivacyFragment fragment;

	public DismissDialogClickListener(PostPrivacyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View it) {
		BottomSheetDialogFragment fragment = this.fragment;
		fragment.dismiss();
    }
}
