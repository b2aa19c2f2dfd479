/*
 * A button made of a text view and a progress circle. Its label comes from the first LoadingButton
 * styleable attribute at inflation; showLoading swaps the label for the spinner, and hideLoading
 * brings the saved label back.
 */
package com.evneto.user.util.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.evneto.user.R

class LoadingButton : RelativeLayout {

    private lateinit var mainTv: TextView
    private lateinit var progressCircular: ProgressBar
    /**
     * Kept so hideLoading can restore the label after showLoading blanks it; it is null when the
     * attribute is unset.
     */
    private var buttonText: String? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context,attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews(context,attrs)
    }

    /**
     * this will hide the loading
     */
    fun hideLoading(){
        progressCircular.visibility=View.GONE
        mainTv.text = buttonText
    }

    private fun initViews(context: Context,attrs: AttributeSet?) {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.custom_loading_button, this, true)
        mainTv = view.findViewById(R.id.mainTv)
        progressCircular = view.findViewById(R.id.progressCircular)

        val typedArray=context.obtainStyledAttributes(
            attrs,
            R.styleable.LoadingButton
        )

        // Index 0 is the first attribute in the LoadingButton styleable; the array is recycled
        // right after, so it must not be read later.
        buttonText=typedArray.getString(0)
        mainTv.text = buttonText
        typedArray.recycle()
    }

    /**
     * this will show a loading icon and hide text
     */
    fun showLoading(){
        progressCircular.visibility=View.VISIBLE
        mainTv.text = ""
    }

    /**
     * function to Enable and disable button
     */
    fun setButtonEnable(value: Boolean){
        // Only the inner text view changes enabled state; the outer layout is untouched.
        mainTv.isEnabled = value
    }

    fun setProgressBarColor(@ColorRes id : Int){
         progressCircular.indeterminateDrawable.setTint(ContextCompat.getColor(context, id))
    }

}
