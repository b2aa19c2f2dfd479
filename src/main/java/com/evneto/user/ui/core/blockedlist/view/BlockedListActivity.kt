/*
 * Shows the list of blocked users and lets each one be unblocked. onCreate builds the presenter,
 * attaches this activity as its view and asks it to load. The presenter answers with
 * showBlockedUsers or showLoadFailed, and both hide the shimmer placeholder. An unblock tap on a
 * row goes through the adapter's listener to unblockUser, and the presenter then calls
 * onUserUnblocked so the row is dropped from items. The presenter is detached in onDestroy.
 */
package com.evneto.user.ui.core.blockedlist.view

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.base.BaseActivity

import app.di.AppComponent
import app.di.common.CompositeDisposableProvider
import app.blockedusers.mvp.BlockedUsersPresenter
import app.blockedusers.mvp.BlockedUsersView
import app.blockedusers.constants.AppEventTrackerProvider
import app.blockedusers.constants.BlockedUsersConstants
import app.blockedusers.constants.CoreApiPresenterFactory
import app.blockedusers.constants.CoreApiHelperProvider
import app.blockedusers.constants.LocalStorageProvider
import app.blockedusers.model.BlockedUser
import app.blockedusers.adapter.BlockedUsersAdapter
import app.util.CountHelper
import dagger.internal.DoubleCheck
import kotlinx.android.synthetic.main.activity_blocked_list.*

import java.util.ArrayList

class BlockedListActivity : BaseActivity(), BlockedUsersView {

    lateinit var mPresenter: BlockedUsersPresenter
    lateinit var mAdapter: BlockedUsersAdapter
    /**
     * Holds the rows shown; it is the list handed to the adapter, and onUserUnblocked removes rows
     * from it by index.
     */
    var items = ArrayList<BlockedUser>()

    override fun onUserUnblocked(position: Int) {
        // The list is changed before notifying, so the adapter's count already matches when it
        // handles the removal.
        items.removeAt(position)
        mAdapter.notifyItemRemoved(position)
        // Removing the last row also shows the empty state.
        if (items.isEmpty()) {
            llNotFound.visibility = View.VISIBLE
        } else {
            // Rows after the removed one move up by one, so they are rebound with their new
            // positions; e.g. removing row 1 of 4 leaves 3 items and rebinds from index 1.
            mAdapter.notifyItemRangeChanged(position, items.size)
        }
    }

    override fun showLoadFailed() {
        sflShimmer.visibility = View.GONE
        llNotFound.visibility = View.VISIBLE
    }

    override fun showBlockedUsers(list: ArrayList<BlockedUser>) {
        sflShimmer.visibility = View.GONE
        rvBlockedList.visibility = View.VISIBLE

        // Appends rather than replaces, so a second call would add the same users again.
        items.addAll(list)

        // mAdapter is only assigned here, so onUserUnblocked needs this call to have run first.
        mAdapter = BlockedUsersAdapter(items, object: BlockedUsersAdapter.OnUnblockClickListener {
            override fun onUnblockClicked(position: Int, userId: String) {
                mPresenter.unblockUser(userId, position)
            }
        })
        rvBlockedList.adapter = mAdapter
        rvBlockedList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocked_list)

        // The presenter graph is assembled by hand; shared providers are scoped through DoubleCheck
        val appComponent = KampusApplication.instance.appComponent
        val module = BlockedUsersConstants()
        val baseModule = CountHelper.createBaseModule(appComponent, AppComponent::class.java)
        val disposableProvider = DoubleCheck.provider(CompositeDisposableProvider(baseModule))
        // Every onCreate builds a new presenter; the DoubleCheck wrappers only share instances
        // within this single graph.
        mPresenter = DoubleCheck.provider(
            CoreApiPresenterFactory(
                module,
                disposableProvider,
                LocalStorageProvider(appComponent),
                AppEventTrackerProvider(appComponent),
                CoreApiHelperProvider(appComponent)
            )
        ).get()

        // The view is attached before loading so the presenter has somewhere to deliver its
        // result.
        mPresenter.attachView(this)
        mPresenter.loadBlockedUsers()

        setupToolbar(toolbar, R.string.blocked_list)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
