package app.profile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.mvp.base.BaseDialogFragment
import com.evneto.user.R

/**
 * Bottom sheet with Block (or Unblock) and Report actions for another user's profile.
 */
class UserOptionsSheet : BaseDialogFragment() {

    /**
     * Set before the sheet is shown; with none, the actions only dismiss the sheet.
     */
    @JvmField
    var listener: OptionsListener? = null

    interface OptionsListener {
        /**
         * Whether the user is blocked now, so the sheet offers Unblock instead of Block.
         */
        fun isBlocked(): Boolean
        fun onBlock()
        fun onReport()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because it has to be in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottomsheet_user_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener(DialogDismissClickListener(this))

        val tvBlock = view.findViewById<TextView>(R.id.tvBlock)
        // Read once, so a block state that changes while the sheet is open leaves the label as it
        // was; with no listener the label stays Block.
        if (listener?.isBlocked() == true) {
            tvBlock.setText(R.string.label_unblock)
        }
        tvBlock.setOnClickListener(DialogPositiveClickListener(this))

        view.findViewById<TextView>(R.id.tvReport).setOnClickListener(DialogNegativeClickListener(this))
    }
}
