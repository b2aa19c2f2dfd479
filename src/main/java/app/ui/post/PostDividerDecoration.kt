/*
 * Draws a divider drawable under each visible RecyclerView child except the last, across the width
 * between the list's left and right padding. The drawable is fetched again on every draw pass. Any
 * exception thrown while drawing goes to the session store's recordException, so drawing stops
 * without a crash.
 */
package app.ui.post

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import com.evneto.user.common.KampusApplication

class PostDividerDecoration : RecyclerView.ItemDecoration() {
    var divider: Drawable? = null
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        divider = AppCompatResources.getDrawable(parent.context, R.drawable.bg_post_divider)
        if (divider != null) {
           try {
               val left = parent.paddingLeft
               val right = parent.width - parent.paddingRight
               val childCount = parent.childCount
               // childCount - 1 skips the last visible child, and with 0 or 1 children the loop
               // does not run. Each divider begins at the child's bottom plus its bottom margin
               // and is as tall as the drawable's intrinsic height.
               for (i in 0 until childCount - 1) {
                   val child = parent.getChildAt(i)
                   val top =
                       child.bottom +
                               (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
                   val bottom = top + divider!!.intrinsicHeight
                   divider!!.setBounds(left, top, right, bottom)
                   divider!!.draw(c)
               }
           }catch (e: Exception){
               KampusApplication.instance.appComponent.sessionStore.recordException(e)
           }
        }
    }
}
