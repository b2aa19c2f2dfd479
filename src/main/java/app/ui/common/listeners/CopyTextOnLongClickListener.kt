/*
 * Copies a TextView's text to the clipboard on a long press. It copies the text of the TextView
 * given to the constructor, not the view that was pressed. A confirmation snackbar is shown only
 * when that view's context is an Activity.
 */
package app.ui.common.listeners

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import app.util.ApiService.Companion.showSnackbar
import com.evneto.user.R

class CopyTextOnLongClickListener(val textView: TextView): View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        // The clip label is fixed; only the text is taken from the TextView.
        val clipData = ClipData.newPlainText("Copied Text", textView.text)
        val clipboardManager = textView.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(clipData)

        // Other contexts, such as an application context, cannot show the snackbar, so in that
        // case the copy happens without any feedback.
        if(textView.context is Activity) {
            (textView.context as Activity).showSnackbar(textView.context?.getString(R.string.copied_to_clipboard))
        }


        // Returning true consumes the long press, so no other long-click or context-menu handling
        // runs.
        return true
    }
}
