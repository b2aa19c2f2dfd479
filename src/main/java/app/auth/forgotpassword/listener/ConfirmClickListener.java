/*
 * On a confirm tap, reads the password and confirm-password fields from the owning fragment's view
 * and, only if the fragment's validatePasswords accepts the pair, hands the password to the
 * fragment's result callback.
 */
package app.auth.forgotpassword.listener;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;

import app.ui.common.listeners.ResultCallback;

public final class ConfirmClickListener implements View.OnClickListener {
  public final PasswordFragment owner;

  public ConfirmClickListener(final PasswordFragment owner) {
    this.owner = owner;
  }

  @Override public final void onClick(final View view) {
    final View root = owner.getView();
    final String password = String.valueOf(((AppCompatEditText) (root == null ? null
        : root.findViewById(R.id.passwordEt))).getText());
    final View confirmRoot = owner.getView();
    if (owner.validatePasswords(password,
        String.valueOf(((AppCompatEditText) (confirmRoot != null
            ? confirmRoot.findViewById(R.id.confirmPasswordEt) : null)).getText()))) {
      // The callback is looked up on each click, so with none set the tap ends after validation
      // without delivering anything.
      final ResultCallback<String> callback = owner.getCallback();
      if (callback != null) {
        callback.onResult(password);
      }
    }
  }
}
