/*
 * On a tap, reads the text entered in the owning fragment's PinView (pinViewTv) and delivers it as
 * a string to the fragment's result callback, if one is set.
 */
package app.auth.forgotpassword.listener;

import android.view.View;

import com.chaos.view.PinView;
import com.evneto.user.R;

import app.ui.common.listeners.ResultCallback;

public final class PinClickListener implements View.OnClickListener {
  public final OtpFragment owner;

  public PinClickListener(final OtpFragment owner) {
    this.owner = owner;
  }

  @Override public final void onClick(final View view) {
    final ResultCallback<String> callback = owner.getCallback();
    if (callback != null) {
      final View root = owner.getView();
      // String.valueOf yields "null" if the pin view returns no text.
      callback.onResult(String.valueOf(((PinView) (root == null ? null
          : root.findViewById(R.id.pinViewTv))).getText()));
    }
  }
}
