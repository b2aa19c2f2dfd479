/*
 * Presenter contract for loading the blocked-user list and unblocking one user by id and row
 * position.
 */
package app.blockedusers.mvp

import app.mvp.base.MvpPresenter

interface BlockedUsersPresenter : MvpPresenter<BlockedUsersView> {


    fun loadBlockedUsers()
    fun unblockUser(userId: String, position: Int)


}
