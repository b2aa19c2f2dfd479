/*
 * Routes a tap on its view to the owning forgot-password activity's onBackPressed, so the button
 * acts like the system back key.
 */
package app.auth.forgotpassword.listener;

import android.view.View;

import com.evneto.user.ui.auth.forgotpassword.main.view.ForgotPasswordActivity;

public final class BackClickListener implements View.OnClickListener {
  public final ForgotPasswordActivity owner;

  public BackClickListener(final ForgotPasswordActivity owner) {
    this.owner = owner;
  }

  @Override public final void onClick(final View view) {
    owner.onBackPressed();
  }
}
