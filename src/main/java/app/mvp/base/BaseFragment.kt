package app.mvp.base

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.evneto.user.ui.base.BaseActivity

/**
 * Error display and unauthorized handling go through the host BaseActivity; under any other host
 * these calls do nothing.
 */
abstract class BaseFragment : Fragment(), MvpView {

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
        return activity?.isAttached() ?: false
    }

    override fun onViewDestroyed() {
        if (this.activity != null) {
        }
    }


    /**
     * The host is captured only for BaseActivity contexts, so isAttached stays false for other
     * hosts.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is BaseActivity) {
            this.activity = context
        }
    }
}
