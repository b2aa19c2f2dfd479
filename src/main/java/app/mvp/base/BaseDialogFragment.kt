package app.mvp.base

import android.content.Context
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evneto.user.ui.base.BaseActivity

/**
 * Error display and unauthorized handling are delegated to the host activity, so this sheet shows
 * nothing when hosted by an activity that is not a BaseActivity.
 */
abstract class BaseDialogFragment : BottomSheetDialogFragment(), MvpView {

    private var activity: BaseActivity? = null


    override fun showErrorRes(@StringRes res: Int) {
        activity?.showErrorRes(res)
    }

    override fun handleUnauthorized() {
        activity?.handleUnauthorized()
    }

    override fun showErrorMessage(message: String) {
        activity?.showErrorMessage(message)

    }

    override fun isAttached(): Boolean {
        // Reports detached whenever no BaseActivity host was captured.
        return activity?.isAttached() ?: false
    }


    /**
     * The host reference is kept only when the context is a BaseActivity; otherwise every
     * delegated call is a no-op.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is BaseActivity) {
            this.activity = context
        }
    }
}
