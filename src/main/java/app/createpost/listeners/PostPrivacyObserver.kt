/*
 * Applies a chosen privacy value to the create-post screen by swapping the privacy icon and then
 * storing the value in privacyLevel.
 */
package app.createpost.listeners

import app.ui.common.listeners.ResultCallback
import com.evneto.user.R
import com.evneto.user.ui.core.createpost.view.CreatePostActivity

class PostPrivacyObserver(private val activity: CreatePostActivity) : ResultCallback<Any> {

    override fun onResult(arg: Any) {
        // The cast to Number accepts any boxed numeric type; an argument that is not a number
        // throws ClassCastException.
        val privacy = (arg as Number).toInt()
        when (privacy) {
            2 -> CreatePostActivity.setPrivacyIcon(activity, R.drawable.ic_campus)
            else -> CreatePostActivity.setPrivacyIcon(activity, R.drawable.ic_world)
        }
        activity.privacyLevel = privacy
    }
}
