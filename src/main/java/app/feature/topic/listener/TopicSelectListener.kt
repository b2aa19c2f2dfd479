/*
 * Handles a chosen topic: it dismisses the picker, flags the topic as selected and passes it to
 * the fragment's callback, if one is set.
 */
package app.feature.topic.listener

import app.topic.TopicType
import app.ui.common.listeners.ResultCallback

class TopicSelectListener(
    private val fragment: TopicFragment
) : ResultCallback<TopicType> {
    override fun onResult(selectedTopic: TopicType) {
        fragment.dismiss()
        selectedTopic.flag = true
        fragment.topicSelectListener?.onResult(selectedTopic)
    }
}
