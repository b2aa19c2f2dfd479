/*
 * Hides the soft keyboard whenever a view it is attached to is touched. It finds the focused view
 * through the activity, so it works no matter which view received the touch.
 */
package app.ui.common.listeners

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

class HideKeyboardOnTouchListener(val activity: Activity): View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        try {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // currentFocus may be null; the window token passed on is then null as well.
            var view: View?  = activity.currentFocus

            imm.hideSoftInputFromWindow(view?.windowToken, 0)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Returning false leaves the touch unconsumed, so the view's normal click and scroll
        // handling still run.
        return false
    }
}
