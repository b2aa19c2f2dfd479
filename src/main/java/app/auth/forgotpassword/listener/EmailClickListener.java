/*
 * On a tap, passes the current text of the email field in the owning fragment's view to that
 * fragment's result callback, with no check here on its content.
 */
package app.auth.forgotpassword.listener;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;

import app.ui.common.listeners.ResultCallback;

public final class EmailClickListener implements View.OnClickListener {
  public final EmailEntryFragment owner;

  public EmailClickListener(final EmailEntryFragment owner) {
    this.owner = owner;
  }

  @Override public final void onClick(final View view) {
    final ResultCallback<String> callback = owner.getCallback();
    // With no callback set, the tap does nothing.
    if (callback != null) {
      final View root = owner.getView();
      callback.onResult(String.valueOf(((AppCompatEditText) (root == null ? null
          : root.findViewById(R.id.emailEt))).getText()));
    }
  }
}
