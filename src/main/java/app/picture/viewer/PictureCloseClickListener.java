/*
 * The close listener is fetched from the fragment on every click rather than cached, so whatever
 * listener is set at that moment receives onClose.
 */
package app.picture.viewer;

import android.view.View;

/**
 * Close button handler that hands closing to the fragment's closeListener.
 */
public final class PictureCloseClickListener implements View.OnClickListener {
    public final ShowPictureFragment owner;

    public PictureCloseClickListener(ShowPictureFragment showPictureFragment) {
        this.owner = showPictureFragment;
    }

    @Override
    public final void onClick(View view) {
        ShowPictureFragment owner = this.owner;
        ShowPictureFragment.CloseListener listener = owner.getCloseListener();
        listener.onClose();
    }
}
