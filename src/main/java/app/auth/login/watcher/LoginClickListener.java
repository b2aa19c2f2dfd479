/*
 * Starts a login attempt when the login button is clicked, passing the current email and password
 * field text to the activity's presenter.
 */
package app.auth.login.watcher;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;
import com.evneto.user.ui.auth.login.view.LoginActivity;

import app.auth.login.LoginContract;

import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {
   
   public final LoginActivity activity;

   public LoginClickListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      LoginActivity activity = this.activity;
      int state = LoginActivity.initialState;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // mPresenter must be assigned before any click. If it is still null, the click throws an
      // uninitialized-property exception naming mPresenter.
      LoginContract loginContract = activity.mPresenter;
      if (loginContract != null) {
         // String.valueOf turns null field text into the string "null" rather than failing, so the
         // presenter always receives non-null strings.
         loginContract.login(String.valueOf(((AppCompatEditText)activity.findViewById(R.id.emailEt)).getText()), String.valueOf(((AppCompatEditText)activity.findViewById(R.id.passwordEt)).getText()));
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
         throw null;
      }
   }
}
