/*
 * Opens SignUpActivity from the login screen when the sign-up control is clicked, using
 * ApiService's startActivityOf helper with the login activity as the starting context. Nothing is
 * logged and no presenter is involved.
 */
package app.auth.login.watcher;

import android.view.View;

import com.evneto.user.ui.auth.login.view.LoginActivity;
import com.evneto.user.ui.auth.signup.view.SignUpActivity;

import app.util.ApiService;

import kotlin.jvm.internal.Intrinsics;

public final class SignUpClickListener implements View.OnClickListener {
   
   public final LoginActivity activity;

   public SignUpClickListener(LoginActivity loginActivity) {
      this.activity = loginActivity;
   }

   @Override
   public final void onClick(View view) {
      LoginActivity activity = this.activity;
      int state = LoginActivity.initialState;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      ApiService.Companion.startActivityOf(activity, SignUpActivity.class);
   }
}
