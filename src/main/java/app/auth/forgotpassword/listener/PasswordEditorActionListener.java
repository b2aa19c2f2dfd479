/*
 * Handles the keyboard action on the password form. The Done action reads both password fields
 * from the owning fragment's view and runs the fragment's validatePasswords on them, but unlike
 * the confirm button it never forwards the password to a callback.
 */
package app.auth.forgotpassword.listener;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;

public final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
  public final PasswordFragment owner;

  public PasswordEditorActionListener(final PasswordFragment owner) {
    this.owner = owner;
  }

  @Override public final boolean onEditorAction(final TextView view, final int keyCode, final
      KeyEvent event) {
    boolean handled;
    // Returning true for Done consumes the action, and any other action returns false so the
    // system applies its default behavior.
    if (keyCode == EditorInfo.IME_ACTION_DONE) {
      final View root = owner.getView();
      final String password = String.valueOf(((AppCompatEditText) (root == null ? null
          : root.findViewById(R.id.passwordEt))).getText());
      final View confirmRoot = owner.getView();
      owner.validatePasswords(password, String.valueOf(((AppCompatEditText) (confirmRoot != null
          ? confirmRoot.findViewById(R.id.confirmPasswordEt) : null)).getText()));
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }
}
