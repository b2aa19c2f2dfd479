/*
 * Treats a finger lifted over an end compound drawable as a tap on a visibility toggle and asks
 * the owning fragment to toggle the confirm-password field. The drawable and edge position come
 * from passwordEt, while the field passed to togglePasswordVisibility is confirmPasswordEt.
 */
package app.auth.forgotpassword.listener;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;

public final class ConfirmPasswordTouchListener implements View.OnTouchListener {
  public final PasswordFragment owner;

  public ConfirmPasswordTouchListener(final PasswordFragment owner) {
    this.owner = owner;
  }

  @Override public final boolean onTouch(final View view, final MotionEvent event) {
    final View root = owner.getView();
    View confirmView = null;
    // Index 2 is the end (right) compound drawable, used as the visibility toggle
    final Drawable endDrawable = ((AppCompatEditText) (root == null ? null
        : root.findViewById(R.id.passwordEt))).getCompoundDrawables()[2];
    boolean handled = false;
    // Only ACTION_UP counts, so down and move events return false and are left unconsumed.
    if (endDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
      final float rawX = event.getRawX();
      final View rightRoot = owner.getView();
      final int right = ((AppCompatEditText) (rightRoot == null ? null
          : rightRoot.findViewById(R.id.passwordEt))).getRight();
      // Example: with the field's right edge at 600 and a drawable 48 pixels wide, a release at
      // raw x 552 or more counts as a hit on the toggle.
      final View drawableRoot = owner.getView();
      // Touch released over the end drawable
      if (rawX >= right - ((AppCompatEditText) (drawableRoot == null ? null
          : drawableRoot.findViewById(R.id.passwordEt))).getCompoundDrawables()[2]
          .getBounds().width()) {
        final View targetRoot = owner.getView();
        if (targetRoot != null) {
          confirmView = targetRoot.findViewById(R.id.confirmPasswordEt);
        }
        owner.togglePasswordVisibility(true, (EditText) confirmView);
        handled = true;
      }
    }
    return handled;
  }
}
