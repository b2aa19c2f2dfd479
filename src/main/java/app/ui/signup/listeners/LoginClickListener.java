/*
 * A click listener that starts LoginActivity from the held SignUpActivity through
 * ApiService.Companion.startActivityOf. The clicked view is ignored.
 */
package app.ui.signup.listeners;

import android.view.View;

import app.util.ApiService;

import com.evneto.user.ui.auth.login.view.LoginActivity;
import com.evneto.user.ui.auth.signup.view.SignUpActivity;

import kotlin.jvm.internal.Intrinsics;

//Opens the login screen
public final class LoginClickListener implements View.OnClickListener {
  public final SignUpActivity activity;

  @Override
  public final void onClick(View it) {
    SignUpActivity owner = this.activity;
    // Throws before navigating if the held activity is null.
    Intrinsics.checkNotNullParameter(owner, "this$0");
    ApiService.Companion.startActivityOf(this.activity, LoginActivity.class);
  }

  public LoginClickListener(SignUpActivity activity) {
       this.activity = activity;
  }
}
