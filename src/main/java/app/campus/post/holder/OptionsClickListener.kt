/*
 * Handles taps on a post's options icon. Editable posts go straight to onPostClick with the bound
 * position. Any other post gets a small popup, anchored under the icon, whose report entry calls
 * onLinkClick with the post id.
 */
package app.campus.post.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.evneto.user.R

import app.ui.common.listeners.ReportPopupListener

class OptionsClickListener(
    private val owner: PostViewHolder,
    private val position: Int,
    private val ivOptions: ImageView
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (owner.post.isEditable) owner.contentListener.onPostClick(owner.post, position) else {
            val context = owner.itemView.context
            // Kept as a lambda so onLinkClick runs only when the report entry is tapped, not when
            // the popup opens.
            val functionReport = { owner.contentListener.onLinkClick(owner.post.postId) }
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView: View = inflater.inflate(R.layout.item_popup_report, null)
            val tvReport = popupView.findViewById<TextView>(R.id.tvReport)
            val width = LinearLayout.LayoutParams.WRAP_CONTENT
            val height = LinearLayout.LayoutParams.WRAP_CONTENT
            val popupWindow = PopupWindow(popupView, width, height)
            popupWindow.isOutsideTouchable = true
            // Being focusable as well as outside-touchable lets a touch outside the popup dismiss
            // it.
            popupWindow.isFocusable = true
            popupWindow.isTouchable = true

            tvReport.setOnClickListener(ReportPopupListener(functionReport, popupWindow))
            popupWindow.showAsDropDown(ivOptions)
        }
    }
}
