package app.createpost.listeners;

import android.view.View;

import d.e.a.d.h.e_2;

/**
 * Closes the privacy sheet without reporting any choice.
 */
public final class DismissDialogClickListener implements View.OnClickListener {

	public final PostPrivacyFragment fragment;

	public DismissDialogClickListener(PostPrivacyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View it) {
		e_2 fragment = this.fragment;
		fragment.u3();
    }
}
