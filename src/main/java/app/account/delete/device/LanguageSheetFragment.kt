/*
 * Shows a bottom-sheet dialog with two language choices. Tapping a choice reports a fixed id and
 * display name to the listener and then closes the sheet, while the close icon only dismisses it.
 */
package app.account.delete.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.mvp.base.BaseDialogFragment
import com.evneto.user.R

class LanguageSheetFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottomsheet_language, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        rootView.findViewById<TextView>(R.id.tvEnglish).setOnClickListener {
            listener?.onLanguageSelected(Constants.KEY_LANGUAGE_ENGLISH, "English")
            dismiss()
        }
        rootView.findViewById<TextView>(R.id.tvBangla).setOnClickListener {
            listener?.onLanguageSelected(Constants.KEY_LANGUAGE_BANGLA, "বাংলা")
            dismiss()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    @JvmField
    var listener : LanguageSelectListener? = null

    /**
     * requireView throws IllegalStateException if this is read before the view is created or after
     * it is destroyed.
     */
    val rootView: View get() = requireView()

    companion object {
        const val ARG_INDEX = 0
    }

    interface LanguageSelectListener {
        fun onLanguageSelected(languageId: String, languageName: String)
    }
}
