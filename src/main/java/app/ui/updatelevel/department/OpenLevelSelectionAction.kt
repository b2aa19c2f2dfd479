package app.ui.updatelevel.department

import android.content.Intent
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.auth.levelselection.view.LevelSelectionActivity
import com.evneto.user.ui.core.updatelevel.view.UpgradeDepartmentActivity

/**
 * Confirmed upgrade: opens the level selection in upgrade mode, starting on the user's current
 * level.
 */
internal class OpenLevelSelectionAction(private val activity: UpgradeDepartmentActivity) : (() -> Unit) {
    override fun invoke() {
        val intent = Intent(activity, LevelSelectionActivity::class.java)
        // The level is read from the cache at tap time, so a change made after this screen opened
        // is the one passed.
        intent.putExtra("key_upgrade_level", KampusApplication.instance.appComponent.cacheStore.userLevel)
        activity.startActivity(intent)
    }
}
