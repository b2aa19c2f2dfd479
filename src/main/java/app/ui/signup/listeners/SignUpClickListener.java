/*
 * A click listener for the sign-up button. It reads the full name, email, password, confirm
 * password and terms checkbox from SignUpActivity's views. It hands them to the activity's
 * presenter through signUp, in that order, and then hides the keyboard.
 */
package app.ui.signup.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import app.auth.signup.contract.SignUpContract;

import com.evneto.user.R;
import com.evneto.user.ui.auth.signup.view.SignUpActivity;

import kotlin.jvm.internal.Intrinsics;

//Submits the sign up form and hides the keyboard
public final class SignUpClickListener implements View.OnClickListener {
  public final SignUpActivity activity;

  @Override
  public final void onClick(View it) {
    SignUpActivity owner = this.activity;
    Intrinsics.checkNotNullParameter(owner, "this$0");
    SignUpContract presenter = this.activity.mPresenter;
    SignUpContract target = presenter;
    // An unassigned mPresenter throws UninitializedPropertyAccessException here, so signUp is
    // never called with a null target.
    if (presenter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
      target = null;
    }

    SignUpActivity screen = this.activity;
    // String.valueOf takes the Editable as an Object, so a null getText() becomes the text "null"
    // instead of throwing.
    String fullName = String.valueOf(((AppCompatEditText)screen.findViewById(R.id.fullNameEt)).getText());
    String email = String.valueOf(((AppCompatEditText)screen.findViewById(R.id.emailAddressEt)).getText());
    String password = String.valueOf(((AppCompatEditText)screen.findViewById(R.id.passwordEt)).getText());
    String confirmPassword = String.valueOf(((AppCompatEditText)screen.findViewById(R.id.confirmPasswordEt)).getText());
    boolean termsAccepted = ((AppCompatCheckBox)screen.findViewById(R.id.cbToS)).isChecked();
    target.signUp(fullName, email, password, confirmPassword, termsAccepted);
    // Runs only after signUp returns normally; an exception from signUp leaves the keyboard shown.
    this.activity.hideKeyboard();
  }

  public SignUpClickListener(SignUpActivity activity) {
       this.activity = activity;
  }
}
