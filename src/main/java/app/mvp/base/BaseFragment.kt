/*
 * Base fragment that meets the shared view contract by forwarding calls to the host activity
 * stored in onAttach. The host is stored only when the attached context is a BaseActivity, and
 * nothing here clears it again. isAttached therefore reports the host's own state, and it stays
 * false until a BaseActivity host arrives.
 */
package app.mvp.base

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.evneto.user.ui.base.BaseActivity

/**
 * Error and message display, loading and unauthorized handling go through the host BaseActivity
 * (baseActivity); under any other host these calls do nothing.
 */
abstract class BaseFragment : Fragment(), MvpView {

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

    override fun showErrorMessage(message: String) {
        baseActivity?.showErrorMessage(message)

    }

    /**
     * Presenters use this to decide whether to hand out the view, and a missing host counts as
     * detached.
     */
    override fun isAttached(): Boolean {
        return baseActivity?.isAttached() ?: false
    }

    override fun onViewDestroyed() {
        if (this.baseActivity != null) {
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is BaseActivity) {
            this.baseActivity = context
        }
    }
}
