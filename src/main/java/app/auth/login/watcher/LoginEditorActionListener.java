/*
 * Lets the keyboard's done action on the login form submit the credentials, making the same
 * presenter login call as the login button.
 */
package app.auth.login.watcher;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;
import com.evneto.user.ui.auth.login.view.LoginActivity;

import app.auth.login.LoginContract;

import kotlin.jvm.internal.Intrinsics;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
   
   public final LoginActivity activity;

   public LoginEditorActionListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      LoginActivity activity = this.activity;
      int state = LoginActivity.initialState;
      // Stays false for every other action id, so the framework still runs its default handling
      // for those actions.
      boolean handled = false;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // 6 is the IME "done" action
      if (actionId == 6) {
         LoginContract loginContract = activity.mPresenter;
         if (loginContract != null) {
            // Both fields are read at the moment of the action. The event argument can be null for
            // IME actions and is never used here.
            loginContract.login(String.valueOf(((AppCompatEditText)activity.findViewById(R.id.emailEt)).getText()), String.valueOf(((AppCompatEditText)activity.findViewById(R.id.passwordEt)).getText()));
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            throw null;
         }
         // Returning true marks the done action as consumed, so the framework skips its own
         // default handling of it.
         handled = true;
      }

      return handled;
   }
}
