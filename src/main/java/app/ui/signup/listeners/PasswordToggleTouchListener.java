/*
 * A touch listener for the password field of SignUpActivity. It toggles password visibility when a
 * finger is lifted over the field's right-hand compound drawable. It returns true only when the
 * toggle ran, so other touches reach the field as usual.
 */
package app.ui.signup.listeners;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;
import com.evneto.user.ui.auth.signup.view.SignUpActivity;

import app.util.CountHelper;

import kotlin.jvm.internal.Intrinsics;

//Onclick Listener image view with toggle password
public final class PasswordToggleTouchListener implements View.OnTouchListener {
  public final SignUpActivity activity;

  @Override
  public final boolean onTouch(final View it, final MotionEvent event) {
    SignUpActivity owner = this.activity;
    Intrinsics.checkNotNullParameter(owner, "this$0");
    boolean handled = false;
    Drawable endDrawable = ((AppCompatEditText)this.activity.findViewById(R.id.passwordEt)).getCompoundDrawables()[2];
    // getCompoundDrawables()[2] is the right-hand drawable. Action 1 is MotionEvent.ACTION_UP, so
    // the toggle happens on release. If there is no right drawable, the touch is never handled
    // here.
    if (endDrawable != null && event.getAction() == 1) {
      float rawX = event.getRawX();
      int right = ((AppCompatEditText)this.activity.findViewById(R.id.passwordEt)).getRight();
      // Only a raw X at or past the drawable's start X counts. CountHelper derives that start X
      // from the drawable and the field's right edge.
      if (rawX >= CountHelper.getDrawableStartX(((AppCompatEditText)this.activity.findViewById(R.id.passwordEt)).getCompoundDrawables()[2], right)) {
        owner = this.activity;
        AppCompatEditText passwordEt = (AppCompatEditText)this.activity.findViewById(R.id.passwordEt);
        Intrinsics.checkNotNullExpressionValue(passwordEt, "passwordEt");
        owner.togglePasswordVisibility(passwordEt);
        handled = true;
      }
    }

    return handled;
  }

  public PasswordToggleTouchListener(SignUpActivity activity) {
       this.activity = activity;
  }
}
