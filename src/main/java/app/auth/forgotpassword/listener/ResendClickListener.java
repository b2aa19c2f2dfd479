/*
 * Sends the fixed string "resend" through the owning fragment's result callback, the same callback
 * that carries the entered pin, so the value alone marks a resend request.
 */
package app.auth.forgotpassword.listener;

import android.view.View;

import app.ui.common.listeners.ResultCallback;

public final class ResendClickListener implements View.OnClickListener {
  public final OtpFragment owner;

  public ResendClickListener(final OtpFragment owner) {
    this.owner = owner;
  }

  @Override public final void onClick(final View view) {
    final ResultCallback<String> callback = owner.getCallback();
    if (callback != null) {
      callback.onResult("resend");
    }
  }
}
