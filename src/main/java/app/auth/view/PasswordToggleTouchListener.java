/*
 * Lets the user show or hide the password by lifting a finger over the field's trailing compound
 * drawable, passing the switch to ChangePasswordActivity. All other touches return false, so the
 * EditText still handles them normally.
 */
package app.auth.view;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.util.CountHelper;

import com.evneto.user.ui.core.changepassword.view.ChangePasswordActivity;

public final class PasswordToggleTouchListener implements android.view.View.OnTouchListener{
    public final EditText etPassword;
    public final ChangePasswordActivity activity;

    public PasswordToggleTouchListener(EditText editText, ChangePasswordActivity changePasswordActivity) {
        this.etPassword = editText;
        this.activity = changePasswordActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only a touch released over the right-hand drawable toggles the visibility
        Drawable drawable = this.etPassword.getCompoundDrawables()[2];
        // Only ACTION_UP counts, so down and move events pass through. The raw X must lie at or
        // past the drawable's start edge, which CountHelper works out from the field's right
        // coordinate.
        if (drawable == null || event.getAction() != MotionEvent.ACTION_UP
                || event.getRawX() < CountHelper.getDrawableStartX(
                etPassword.getCompoundDrawables()[2],
                etPassword.getRight())
        ) {
            return false;
        }
        // 145: text input with the visible-password variation
        boolean visible = this.etPassword.getInputType() == 145;
        // The opposite of the current state is passed, so each tap flips visibility; returning
        // true consumes the event.
        this.activity.togglePasswordVisibility(this.etPassword, !visible);
        return true;
    }
}
