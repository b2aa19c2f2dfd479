/*
 * Shows a bottom sheet whose blocked-list row always dismisses the sheet first. For a logged-in
 * user it then reports true through blockedListCallback; otherwise it calls
 * IntentHelper.startLoginActivity.
 */
package app.account.delete.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.mvp.base.BaseDialogFragment
import app.ui.common.listeners.ResultCallback
import com.evneto.user.R
import com.evneto.user.common.KampusApplication

class ManageOptionsFragment : BaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottomsheet_manage_people_options, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        rootView.findViewById<TextView>(R.id.tvBlockedList).setOnClickListener {
            dismiss()
            // Login state is read from the cache store at tap time, not when the sheet was
            // created.
            if (KampusApplication.instance.appComponent.cacheStore.isLoggedIn) {
                if (blockedListCallback != null) {
                    blockedListCallback?.onResult(true)
                }
            } else {
                IntentHelper.startLoginActivity(requireActivity())
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    /**
     * The opener assigns this before show. If it is left null, a logged-in tap only closes the
     * sheet.
     */
    @JvmField
    var blockedListCallback: ResultCallback<Boolean>? = null

    /**
     * Backed by requireView, so the lookups in onViewCreated depend on the view existing at that
     * point.
     */
    val rootView: View get() = requireView()

    companion object {
        const val ARG_INDEX = 0
    }
}
