/*
 * Wraps an inflated search bar layout. While the field holds text, the clear button shows and the
 * search button is enabled, and both buttons pass this view to their click listeners. Calling
 * startSearch switches to search-as-you-type: it hides the search button, moves the clear button
 * to the end and streams debounced text to an OnSearchListener on the main thread. Each
 * constructor runs initViews, so the lateinit fields are set before any public method.
 */
package com.evneto.user.util.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.evneto.user.R
import app.ui.common.listeners.TextWatcherAdapter
import app.ui.common.listeners.search.ClearSearchClickListener
import app.ui.common.listeners.search.SearchDebounceFunction
import app.ui.common.listeners.search.SearchTextCallback
import app.ui.common.listeners.search.SearchViewClickListener
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Search bar with a text field, a clear button and a search button.
 */
class CustomSearchView : RelativeLayout {

    lateinit var crossIv: ImageView
    lateinit var searchEt: EditText
    private lateinit var searchTv: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * Hides the search button and delivers the text typed in [searchEt] to
     * [typeOnSearchCallBack].
     * @param debounceTime passed to [SearchDebounceFunction]
     */
    fun startSearch(
        typeOnSearchCallBack: OnSearchListener,
        debounceTime: Long
    ) {
        searchTv.visibility = GONE
        // The end rule is added only when the clear button sits directly in a RelativeLayout, and
        // reassigning layoutParams makes the change take effect.
        val layoutParams: ViewGroup.LayoutParams? = crossIv.layoutParams
        if (layoutParams is RelativeLayout.LayoutParams) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            crossIv.layoutParams = layoutParams
        }
        searchEt.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_baseline_search_20_balck, 0,
            0, 0
        )

        // textChanges also emits the current text on subscribe, and skip(1) drops the first item
        // that passes the debounce, which is that value unless typing starts within its window;
        // each item's quiet period comes from SearchDebounceFunction.
        searchEt.textChanges()
            .debounce(SearchDebounceFunction(this, debounceTime))
            .skip(1)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SearchTextCallback(typeOnSearchCallBack))
    }

    /**
     * A common function to init UI elements and setup listeners
     * @param context context used to inflate the layout
     */
    private fun initViews(context: Context) {
        // Inflating with attachToRoot true adds the layout's views under this RelativeLayout, so
        // lookups on the returned view find them.
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.custom_search_bar, this, true)
        searchEt = view.findViewById(R.id.searchEt)
        crossIv = view.findViewById(R.id.crossIv)
        searchTv = view.findViewById(R.id.searchTv)
        searchEt.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Empty text hides the clear button and disables the search button, and any
                // character shows and enables them.
                if (s.length != 0) {
                    crossIv.visibility = VISIBLE
                    searchTv.isEnabled = true
                } else {
                    crossIv.visibility = GONE
                    searchTv.isEnabled = false
                }
            }
        })

        searchTv.setOnClickListener(SearchViewClickListener(this))
        crossIv.setOnClickListener(ClearSearchClickListener(this))
    }

    /**
     * It set the hint of [searchEt]
     * @param hintRes resource [StringRes]
     */
    fun setSearchHint(@StringRes hintRes: Int) {
        searchEt.setHint(hintRes)
    }

    /**
     * Callback for the text typed in the search view.
     */
    fun interface OnSearchListener {
        fun onSearch(query: String)
    }
}
