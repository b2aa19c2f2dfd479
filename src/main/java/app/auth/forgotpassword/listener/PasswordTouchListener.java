/*
 * Handles touches on the password field's end drawable. A finger lifted within the drawable's
 * width of the field's right edge asks the owning fragment to toggle visibility of passwordEt
 * itself, and the event is consumed.
 */
package app.auth.forgotpassword.listener;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;

public final class PasswordTouchListener implements View.OnTouchListener {
  public final PasswordFragment owner;

  public PasswordTouchListener(final PasswordFragment owner) {
    this.owner = owner;
  }

  @Override public final boolean onTouch(final View view, final MotionEvent event) {
    final View root = owner.getView();
    View passwordView = null;
    // Index 2 is the end (right) compound drawable, used as the visibility toggle
    final Drawable endDrawable = ((AppCompatEditText) (root == null ? null
        : root.findViewById(R.id.passwordEt))).getCompoundDrawables()[2];
    boolean handled = false;
    // Only ACTION_UP is checked, so down and move events, and touches on a field without an end
    // drawable, return false and stay unconsumed.
    if (endDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
      final float rawX = event.getRawX();
      final View rightRoot = owner.getView();
      final int right = ((AppCompatEditText) (rightRoot == null ? null
          : rightRoot.findViewById(R.id.passwordEt))).getRight();
      final View drawableRoot = owner.getView();
      // Touch released over the end drawable
      if (rawX >= right - ((AppCompatEditText) (drawableRoot == null ? null
          : drawableRoot.findViewById(R.id.passwordEt))).getCompoundDrawables()[2]
          .getBounds().width()) {
        // Example: with a right edge at 720 and a 40-pixel drawable, any release at raw x 680 or
        // beyond is a toggle tap.
        final View targetRoot = owner.getView();
        if (targetRoot != null) {
          passwordView = targetRoot.findViewById(R.id.passwordEt);
        }
        owner.togglePasswordVisibility(true, (EditText) passwordView);
        handled = true;
      }
    }
    return handled;
  }
}
