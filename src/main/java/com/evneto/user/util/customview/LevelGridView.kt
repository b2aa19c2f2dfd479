/*
 * A GridView that, while expanded is true, measures itself tall enough for every row and writes
 * that height into its layout params; with expanded false it measures normally.
 */
package com.evneto.user.util.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

class LevelGridView : GridView {

    var expanded: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (expanded) {
            // Measure with the largest possible height so all rows are shown
            val expandSpec = MeasureSpec.makeMeasureSpec(
                View.MEASURED_SIZE_MASK,
                MeasureSpec.AT_MOST
            )
            super.onMeasure(widthMeasureSpec, expandSpec)
            val params = layoutParams
            // Copying the full measured height into the layout params makes the parent size the
            // grid to show all rows.
            params.height = measuredHeight
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
