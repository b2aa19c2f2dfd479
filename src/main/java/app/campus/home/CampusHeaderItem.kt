/*
 * Holds the feed's header data: a count and a title, which starts as the cached profile picture
 * value.
 */
package app.campus.home

import com.evneto.user.common.KampusApplication

class CampusHeaderItem : FeedItem {
    var headerCount: Long = 0L
    var headerTitle: String? =
        (KampusApplication.instance.appComponent).cacheStore.profilePicture


}
