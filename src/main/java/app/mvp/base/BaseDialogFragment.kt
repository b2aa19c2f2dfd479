package app.mvp.base

import android.content.Context
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evneto.user.ui.base.BaseActivity

/**
 * Error and message display, loading and unauthorized handling are delegated to the host activity
 * (baseActivity), so this sheet shows nothing when hosted by an activity that is not a BaseActivity.
 */
abstract class BaseDialogFragment : BottomSheetDialogFragment(), MvpView {

    @JvmField
    var baseActivity: BaseActivity? = null


    override fun showErrorRes(@StringRes res: Int) {
        baseActivity?.showErrorRes(res)
    }

    override fun handleUnauthorized() {
        baseActivity?.handleUnauthorized()
    }

    override fun showMessageRes(@StringRes res: Int) {
        baseActivity?.showMessageRes(res)
    }

    override fun showLoading() {
        baseActivity?.showLoading()
    }

    override fun hideLoading() {
        baseActivity?.hideLoading()
    }

    override fun onViewDestroyed() {}

    override fun showErrorMessage(message: String) {
        baseActivity?.showErrorMessage(message)

    }

    override fun isAttached(): Boolean {
        // Reports detached whenever no BaseActivity host was captured.
        return baseActivity?.isAttached() ?: false
    }


    /**
     * The host reference is kept only when the context is a BaseActivity; otherwise every
     * delegated call is a no-op.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is BaseActivity) {
            this.baseActivity = context
        }
    }
}
