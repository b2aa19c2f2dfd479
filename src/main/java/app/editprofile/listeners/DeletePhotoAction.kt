/*
 * Handles the delete-photo choice on the edit-profile screen by logging an analytics event,
 * disabling clicks on the edit-photo text, and then asking the activity's presenter to delete the
 * image.
 */
package app.editprofile.listeners

import android.widget.TextView
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.core.editprofile.view.EditProfileActivity

class DeletePhotoAction(private val activity: EditProfileActivity) : (() -> Unit) {
    override fun invoke() {
        KampusApplication.instance.appComponent.sessionStore.logBasicEvent("delete_profile_picture_clicked")
        activity.findViewById<TextView>(R.id.tvEditPhoto).isClickable = false
        activity.mPresenter.deleteProfileImage()
    }
}
