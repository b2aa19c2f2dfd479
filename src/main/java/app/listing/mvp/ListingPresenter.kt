/*
 * Presenter contract for a listing screen: loading items for a request, running an action,
 * removing or flagging an item, reloading, and opening an item by id.
 */
package app.listing.mvp

import app.model.dto.listing.ListingAction
import app.model.dto.request.ListingRequest
import app.mvp.base.MvpPresenter

interface ListingPresenter : MvpPresenter<ListingView> {

    fun loadItems(request: ListingRequest)

    fun performAction(action: ListingAction, itemId: String, position: Int)

    fun removeItem(itemId: String, position: Int)

    fun setItemFlag(itemId: String, enabled: Boolean, position: Int)

    fun reload()

    fun openItem(itemId: String)

}
