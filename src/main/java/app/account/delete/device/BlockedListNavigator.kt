/*
 * Starts BlockedListActivity from the owning fragment whenever a result arrives; the Boolean value
 * is ignored, so true and false act alike.
 */
package app.account.delete.device

import android.content.Intent
import app.ui.common.listeners.ResultCallback
import com.evneto.user.ui.core.blockedlist.view.BlockedListActivity

internal class BlockedListNavigator(private val fragment: MoreFragment) : ResultCallback<Boolean> {
    override fun onResult(result: Boolean) {
        fragment.startActivity(Intent(fragment.requireContext(), BlockedListActivity::class.java))
    }
}
