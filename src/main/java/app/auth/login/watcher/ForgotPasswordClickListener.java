/*
 * Handles taps on the login screen's forgot-password control. It logs a pass_reset_clicked event
 * through the application component's session store, then opens ForgotPasswordActivity from the
 * login activity.
 */
package app.auth.login.watcher;

import android.view.View;

import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.auth.forgotpassword.main.view.ForgotPasswordActivity;
import com.evneto.user.ui.auth.login.view.LoginActivity;

import app.util.ApiService;

import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordClickListener implements View.OnClickListener {
   
   public final LoginActivity activity;

   public ForgotPasswordClickListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      LoginActivity activity = this.activity;
      int state = LoginActivity.initialState;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Logging runs before navigation, so the event is recorded even if starting the next
      // activity fails.
      KampusApplication.Companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("pass_reset_clicked");
      ApiService.Companion.startActivityOf(activity, ForgotPasswordActivity.class);
   }
}
