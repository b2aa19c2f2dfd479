/*
 * Shows a chosen topic's name in the post topic label and stores its id in questionTopicId; an
 * argument that is not a TopicType throws ClassCastException.
 */
package app.createpost.listeners

import android.widget.TextView
import app.topic.TopicType
import app.ui.common.listeners.ResultCallback
import com.evneto.user.R
import com.evneto.user.ui.core.createpost.view.CreatePostActivity

class TopicTypeObserver(private val activity: CreatePostActivity) : ResultCallback<Any> {

    override fun onResult(arg: Any) {
        val type = arg as TopicType
        activity.findViewById<TextView>(R.id.tvPostTopic).text = type.name
        activity.questionTopicId = type.id
    }
}
