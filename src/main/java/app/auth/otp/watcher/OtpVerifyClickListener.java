/*
 * Submits the code typed into the PinView for verification when the verify button is clicked. It
 * passes the activity's current token and the entered text to the presenter.
 */
package app.auth.otp.watcher;

import android.view.View;

import com.chaos.view.PinView;
import com.evneto.user.R;
import com.evneto.user.ui.auth.otpverification.view.OtpVerificationActivity;

import app.auth.otp.contract.OtpContract;

import kotlin.jvm.internal.Intrinsics;

public final class OtpVerifyClickListener implements View.OnClickListener {
   
   public final OtpVerificationActivity activity;

   public OtpVerifyClickListener(OtpVerificationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      OtpVerificationActivity activity = this.activity;
      int state = OtpVerificationActivity.initialState;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // mPresenter must be initialised before the first click; otherwise the click throws an
      // exception naming mPresenter.
      OtpContract otpContract = activity.mPresenter;
      if (otpContract != null) {
         // No length check happens here, so a partly filled pin is sent as is. String.valueOf
         // yields "null" if the view's text is null.
         otpContract.verifyOtp(activity.token, String.valueOf(((PinView)activity.findViewById(R.id.pinView)).getText()));
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
         throw null;
      }
   }
}
