/*
 * View contract that receives the loaded blocked users, a load failure, or an unblocked row's
 * position.
 */
package app.blockedusers.mvp

import app.blockedusers.model.BlockedUser
import app.mvp.base.MvpView

interface BlockedUsersView : MvpView {

    fun showBlockedUsers(list: ArrayList<BlockedUser>)

    fun showLoadFailed()

    fun onUserUnblocked(position: Int)

}
