/*
 * Wraps a list of post topics as a single FeedItem entry.
 */
package app.explore.model

import app.campus.home.FeedItem
import app.post.topic.model.PostTopic

data class TrendingTopicsItem(val list: ArrayList<PostTopic>) : FeedItem {

    override fun toString(): String {
        return "TrendingTopicsItem(list=$list)"
    }
}
