package app.quanolio.model

import app.campus.home.FeedItem
import app.post.topic.model.PostTopic

/**
 * Wraps a topic list so it can sit in the feed as one FeedItem.
 */
data class QuanoLioList(val list: ArrayList<PostTopic>) : FeedItem {

    override fun toString(): String {
        return "QuanoLioList(list=$list)"
    }
}
