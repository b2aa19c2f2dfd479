/*
 * View contract for a listing screen: items with a first-page flag, per-row action, flag and
 * removal results, load failure, empty state and total count.
 */
package app.listing.mvp

import app.model.dto.listing.ListingItem
import app.mvp.base.MvpView

interface ListingView : MvpView {

    fun showItems(isFirstPage: Boolean, items: ArrayList<ListingItem>)

    fun onActionPerformed(position: Int, success: Boolean)

    fun onItemFlagChanged(position: Int, enabled: Boolean)

    fun onItemRemoved(position: Int)

    fun onLoadFailed()

    fun showEmptyState()

    fun showTotalCount(count: Long)

}
