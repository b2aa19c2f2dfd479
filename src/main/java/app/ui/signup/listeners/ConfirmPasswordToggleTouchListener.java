/*
 * A touch listener for the confirm-password field of SignUpActivity. It toggles password
 * visibility when a finger is lifted over the field's right-hand compound drawable. onTouch
 * returns true only when the toggle ran; any other touch returns false, so the field still handles
 * it normally.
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
public final class ConfirmPasswordToggleTouchListener implements View.OnTouchListener {
  public final SignUpActivity activity;

  @Override
  public final boolean onTouch(final View it, final MotionEvent event) {
    SignUpActivity owner = this.activity;
    Intrinsics.checkNotNullParameter(owner, "this$0");
    boolean handled = false;
    Drawable endDrawable = ((AppCompatEditText)this.activity.findViewById(R.id.confirmPasswordEt)).getCompoundDrawables()[2];
    // Index 2 of getCompoundDrawables() is the right-hand drawable. Action 1 is
    // MotionEvent.ACTION_UP, so the toggle fires on release, not on press. Without a right
    // drawable, nothing is toggled.
    if (endDrawable != null && event.getAction() == 1) {
      float rawX = event.getRawX();
      int right = ((AppCompatEditText)this.activity.findViewById(R.id.confirmPasswordEt)).getRight();
      // The touch counts only if its raw X is at or beyond the drawable's start X. CountHelper
      // computes that start X from the drawable and the field's right edge; touches left of it
      // fall through.
      if (rawX >= CountHelper.getDrawableStartX(((AppCompatEditText)this.activity.findViewById(R.id.confirmPasswordEt)).getCompoundDrawables()[2], right)) {
        owner = this.activity;
        AppCompatEditText confirmPasswordEt = (AppCompatEditText)this.activity.findViewById(R.id.confirmPasswordEt);
        Intrinsics.checkNotNullExpressionValue(confirmPasswordEt, "confirmPasswordEt");
        owner.togglePasswordVisibility(confirmPasswordEt);
        handled = true;
      }
    }

    return handled;
  }

  public ConfirmPasswordToggleTouchListener(SignUpActivity activity) {
        this.activity = activity;
  }
}
