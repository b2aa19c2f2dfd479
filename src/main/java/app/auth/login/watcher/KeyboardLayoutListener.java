/*
 * Runs on every layout pass of the login screen to detect the soft keyboard. It scrolls the form
 * up when the keyboard appears and back to the top when it hides. The activity's keyboardVisible
 * flag makes each change trigger only one scroll, not one per layout pass.
 */
package app.auth.login.watcher;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.evneto.user.R;
import com.evneto.user.ui.auth.login.view.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   
   public final LoginActivity activity;

   public KeyboardLayoutListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onGlobalLayout() {
      LoginActivity activity = this.activity;
      int state = LoginActivity.initialState;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Filled with the window area not covered by system UI. Its bottom edge is compared with the
      // full root view height.
      Rect visibleFrame = new Rect();
      ((RelativeLayout)activity.findViewById(R.id.rootLayout)).getWindowVisibleDisplayFrame(visibleFrame);
      final int rootHeight = ((RelativeLayout)activity.findViewById(R.id.rootLayout)).getRootView().getHeight();
      // more than 15% of the screen hidden means the soft keyboard is shown
      if ((double)(rootHeight - visibleFrame.bottom) > (double)rootHeight * 0.15D) {
         // Example: a root height of 2000 px with the visible bottom at 1200 px hides 800 px. That
         // is above the 300 px threshold, so the push scroll runs, and only once, while the flag
         // is false.
         if (!activity.keyboardVisible) {
            ((ScrollView)activity.findViewById(R.id.scrollView)).smoothScrollTo(0, activity.getResources().getDimensionPixelOffset(R.dimen.login_keyboard_push));
            activity.keyboardVisible = true;
         }
      } else if (activity.keyboardVisible) {
         ((ScrollView)activity.findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
         // The flag is cleared so the next keyboard appearance triggers the push scroll again.
         activity.keyboardVisible = false;
      }
   }
}
