/*
 * Builds intents for the More tab's screens and starts them from the given activity, attaching the
 * extras each target reads. Some rows also log a named event through KampusApplication's session
 * store, either before or after the start.
 */
package app.account.delete.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.profile.ProfileInfo
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.core.browser.KampusWebActivity
import com.evneto.user.ui.core.changepassword.view.ChangePasswordActivity
import com.evneto.user.ui.core.editprofile.view.EditProfileActivity
import com.evneto.user.ui.core.postdepartment.view.DepartmentActivity
import com.evneto.user.ui.core.profile.view.ProfileActivity
import com.evneto.user.ui.core.updatelevel.view.UpgradeDepartmentActivity

/**
 * Opens the screens behind the More tab's rows, with the extras and events those screens expect.
 */
object IntentHelper {

    fun startLoginActivity(activity: Activity) {
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }

    /**
     * Shows the page in the in-app browser; with no context nothing opens.
     */
    fun openUrl(context: Context?, url: String) {
        // Only the url extra is set, so the browser gets no title here, unlike
        // startAboutUsActivity, which also passes one.
        context?.startActivity(Intent(context, KampusWebActivity::class.java).putExtra("url", url))
    }

    fun startResetPasswordActivity(activity: Activity) {
        activity.startActivity(Intent(activity, ChangePasswordActivity::class.java))
    }

    /**
     * Shares the store link as plain text through the system chooser.
     */
    fun startInviteFriendsActivity(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_SUBJECT, "Classmate Finder - Find Your Classmates")
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.playstore_link))
        intent.type = "text/plain"
        activity.startActivity(Intent.createChooser(intent, null))
        // The event is logged after startActivity, so if starting the chooser throws, nothing is
        // recorded.
        KampusApplication.instance.appComponent.sessionStore.logBasicEvent("clicked_invite_people")
    }

    fun startAboutUsActivity(activity: Activity) {
        val intent = Intent(activity, KampusWebActivity::class.java)
        intent.putExtra("title", activity.getString(R.string.about_kampus))
        intent.putExtra("url", "https://app.example/about.html")
        activity.startActivity(intent)
    }

    fun startSelectDepartmentActivity(activity: Activity) {
        // The event is logged before the start, so it is recorded even if opening
        // DepartmentActivity fails.
        KampusApplication.instance.appComponent.sessionStore.logBasicEvent("clicked_explore_departments")
        activity.startActivity(Intent(activity, DepartmentActivity::class.java).putExtra("key_target", 1))
    }

    fun startOpenProfileActivity(activity: Activity, userId: String) {
        // The id goes under Constants.KEY_USER_ID, the extra that ProfileActivity reads; a
        // different key would leave that screen without an id.
        activity.startActivity(Intent(activity, ProfileActivity::class.java).putExtra(Constants.KEY_USER_ID, userId))
    }

    fun startDepartmentEditActivity(activity: Activity, profileInfo: ProfileInfo) {
        KampusApplication.instance.appComponent.sessionStore.logBasicEvent("upgrade_campus")
        // putExtra only compiles with a ProfileInfo that is Parcelable or Serializable, so the
        // whole profile travels in the intent under key_profile_info.
        activity.startActivity(Intent(activity, UpgradeDepartmentActivity::class.java).putExtra("key_profile_info", profileInfo))
    }

    fun startEditPersonalInfoActivity(activity: Activity, profileInfo: ProfileInfo) {
        // Unlike the other rows, the intent comes from EditProfileActivity.createIntent, which
        // owns its extras; this row adds nothing and logs nothing.
        activity.startActivity(EditProfileActivity.createIntent(activity, profileInfo, true))
    }
}
