/*
 * Handles a tap on the post options icon by choosing a menu from the current post's isEditable
 * flag. An editable post opens a PostOptionsSheet wired to ReportMenuListener. Any other post
 * shows a small popup below the icon, whose single report entry runs ShowReportDialogAction.
 */
package app.postdetails.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.feature.post.dialogclick.PostOptionsSheet
import app.ui.common.listeners.ReportPopupListener
import com.evneto.user.R
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity

class PostOptionsClickListener(
    private val activity: PostDetailsActivity,
    private val anchorView: ImageView
) : View.OnClickListener {

    override fun onClick(view: View) {
        val isEditable = activity.mPostItem.isEditable

        if (isEditable) {
            val sheet = PostOptionsSheet()
            sheet.setListener(ReportMenuListener(activity))
            sheet.show(activity.supportFragmentManager, sheet.tag)
        } else {

            val onReportClick = ShowReportDialogAction(activity)

            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without a parent, so the root's layout params are not applied and the
            // PopupWindow's WRAP_CONTENT sizes are used instead.
            val popupView = inflater.inflate(R.layout.item_popup_report, null)
            val reportText: TextView = popupView.findViewById(R.id.tvReport)

            val popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            popupWindow.apply {
                isOutsideTouchable = true
                isFocusable = true
                isTouchable = true
            }

            reportText.setOnClickListener(ReportPopupListener(onReportClick, popupWindow))
            // Anchored to anchorView, the icon given in the constructor, rather than to the
            // clicked view.
            popupWindow.showAsDropDown(anchorView)
        }
    }
}
