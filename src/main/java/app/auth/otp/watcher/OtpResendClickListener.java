/*
 * Asks the OTP presenter to send a new code when the resend control is clicked. It uses the email
 * captured when the listener was built and the activity's token as read at click time.
 */
package app.auth.otp.watcher;

import android.view.View;

import com.evneto.user.ui.auth.otpverification.view.OtpVerificationActivity;

import app.auth.otp.contract.OtpContract;

import kotlin.jvm.internal.Intrinsics;

public final class OtpResendClickListener implements View.OnClickListener {
   
   public final String email;
   
   public final OtpVerificationActivity activity;

   public OtpResendClickListener(OtpVerificationActivity activity, String email) {
      this.activity = activity;
      // The email is fixed for the listener's lifetime, so a different address needs a new
      // listener.
      this.email = email;
   }

   @Override
   public final void onClick(View view) {
      OtpVerificationActivity activity = this.activity;
      String email = this.email;
      int state = OtpVerificationActivity.initialState;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // A click before mPresenter is assigned throws an uninitialized-property exception naming
      // mPresenter, not a plain NullPointerException.
      OtpContract mPresenter = activity.mPresenter;
      if (mPresenter != null) {
         mPresenter.resendOtp(email, activity.token);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
         throw null;
      }
   }
}
