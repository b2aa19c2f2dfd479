/*
 * Toggles password visibility when the user lifts a finger on the icon at the end of the password
 * field. Touches elsewhere return false so the field still receives them for focus and text
 * selection.
 */
package app.auth.login.watcher;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;
import com.evneto.user.ui.auth.login.view.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

import app.util.CountHelper;

public final class PasswordVisibilityTouchListener implements View.OnTouchListener {
   
   public final LoginActivity activity;

   public PasswordVisibilityTouchListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      LoginActivity activity = this.activity;
      int state = LoginActivity.initialState;
      boolean handled = false;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // index 2 is the end compound drawable, the visibility toggle icon
      Drawable toggleIcon = ((AppCompatEditText)activity.findViewById(R.id.passwordEt)).getCompoundDrawables()[2];
      // Action 1 is MotionEvent.ACTION_UP, so the toggle fires once per tap rather than on press
      // or move. A field with no end icon is ignored.
      if (toggleIcon != null && event.getAction() == 1) {
         float rawX = event.getRawX();
         int right = ((AppCompatEditText)activity.findViewById(R.id.passwordEt)).getRight();
         // The threshold comes from CountHelper.getDrawableStartX, given the icon and the field's
         // right edge. Any touch at or to the right of it counts as an icon tap.
         if (rawX >= CountHelper.getDrawableStartX(((AppCompatEditText)activity.findViewById(R.id.passwordEt)).getCompoundDrawables()[2], right)) {
            activity.setPasswordVisible(!activity.isPasswordVisible());
            handled = true;
         }
      }

      return handled;
   }
}
