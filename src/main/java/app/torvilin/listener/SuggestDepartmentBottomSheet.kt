/*
 * Shows a bottom sheet that invites the user to suggest a department named after the searched
 * word. Its title, input hint and two FAQ entries come from string resources formatted with that
 * word. The close and submit views get listeners built with this sheet. word must be set before
 * the view is created, because onViewCreated reads it and reading an unset lateinit throws.
 */
package app.torvilin.listener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.mvp.base.BaseDialogFragment
import app.ui.common.listeners.ResultCallback
import com.evneto.user.R

class SuggestDepartmentBottomSheet : BaseDialogFragment() {
    var onSubmitListener: ResultCallback<String>? = null
    lateinit var word: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.bottomsheet_suggest_department, container, true)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        (this.view?.findViewById<View>(R.id.tvTitle) as TextView).text = getString(R.string.suggest_department, word)
        val et= this.view?.findViewById<View>(R.id.etSuggestion) as AppCompatEditText
        et.hint=getString(R.string.suggest_department, word)
        (this.view?.findViewById<View>(R.id.tvFaq1Title) as TextView).text = getString(R.string.suggest_dept_faq_1_title, word)
        (this.view?.findViewById<View>(R.id.tvFaq1Description) as TextView).text = getString(R.string.suggest_dept_faq_1_desc, word)

        (this.view?.findViewById<View>(R.id.tvFaq2Title) as TextView).text = getString(R.string.suggest_dept_faq_2_title, word)
        (this.view?.findViewById<View>(R.id.tvFaq2Description) as TextView).text =
            getString(R.string.suggest_dept_faq_2_desc, word, word, word)
        (this.view?.findViewById<View>(R.id.ivClose) as ImageView).setOnClickListener(DismissClickListener(this))
        (this.view?.findViewById<View>(R.id.tvSubmit) as TextView).setOnClickListener(SuggestionSubmitClickListener(this))
    }
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The style is set in onCreate, which runs before onCreateView, so the sheet is built with
        // BottomSheetDialogStyle.
        setStyle(DEFAULT_FLAG, R.style.BottomSheetDialogStyle)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
