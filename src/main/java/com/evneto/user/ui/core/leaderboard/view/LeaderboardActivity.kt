/*
 * Shows the weekly leaderboard. onCreate builds the presenter from provider objects, attaches this
 * activity and asks it to load the board. The presenter answers through showLeaderboard, which
 * fills a vertical list from the board's users and prepares a timeline description from its start
 * and end dates. It also calls hideLoading, which swaps the shimmer placeholder for the list. The
 * description is kept in timelineDescription, and the timeline label gets a click listener holding
 * this activity.
 */
package com.evneto.user.ui.core.leaderboard.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import app.di.common.CompositeDisposableProvider
import app.leaderboard.LeaderboardPresenter
import app.leaderboard.LeaderboardView
import app.leaderboard.constants.AppEventTrackerFactory
import app.leaderboard.constants.CoreApiHelperFactory
import app.leaderboard.constants.LeaderboardConstants
import app.leaderboard.constants.LeaderboardPresenterFactory
import app.leaderboard.constants.LocalStorageFactory
import app.leaderboard.model.WeeklyLeaderBoard
import app.leaderboard.ui.LeaderboardAdapter
import app.leaderboard.ui.LeaderboardTimelineClickListener
import app.util.CountHelper
import com.facebook.shimmer.ShimmerFrameLayout
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.base.BaseActivity
import dagger.internal.DoubleCheck
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class LeaderboardActivity : BaseActivity(), LeaderboardView {
    lateinit var mPresenter: LeaderboardPresenter
    /**
     * Null until showLeaderboard runs; it then holds the formatted date range.
     */
    var timelineDescription: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leaderboard)

        val appComponent = KampusApplication.instance.appComponent
        val leaderboardConstants = LeaderboardConstants()
        val compositeDisposableProvider =
            CompositeDisposableProvider(
                CountHelper.createBaseModule(appComponent, AppComponent::class.java)
            )
        val disposableProvider = DoubleCheck.provider(compositeDisposableProvider)

        val coreApiHelperFactory = CoreApiHelperFactory(appComponent)
        val apiServiceFactory = LocalStorageFactory(appComponent)
        val videoRepositoryFactory =
            AppEventTrackerFactory(appComponent)
        val leaderboardPresenterFactory =
            LeaderboardPresenterFactory(
                leaderboardConstants,
                disposableProvider,
                apiServiceFactory,
                videoRepositoryFactory,
                coreApiHelperFactory
            )
        mPresenter = DoubleCheck.provider(leaderboardPresenterFactory).get() as LeaderboardPresenter
        // Attaching before loadLeaderboard ensures the presenter has a view to deliver the board
        // and hideLoading to.
        mPresenter.attachView(this@LeaderboardActivity)
        mPresenter.loadLeaderboard()

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setupToolbar(toolbar, R.string.weekly_leaderboard)
    }

    override fun showLeaderboard(leaderboard: WeeklyLeaderBoard) {
        val rvLeaderboard: RecyclerView = findViewById(R.id.rvLeaderboard)
        // A new adapter is created on every call, replacing any earlier list.
        rvLeaderboard.adapter = LeaderboardAdapter(leaderboard.userList)
        rvLeaderboard.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        //load timeline
        val startDate: String = leaderboard.startDate
        val endDate: String = leaderboard.endDate
        timelineDescription = getString(
            R.string.weakly_leaderboard_description,
            formatDate(startDate),
            formatDate(endDate)
        )

        val tvTimeline: TextView = findViewById(R.id.tvTimeline)
        tvTimeline.visibility = View.VISIBLE
        // The label stays hidden until a board arrives, and by then timelineDescription has
        // already been set.
        tvTimeline.setOnClickListener(LeaderboardTimelineClickListener(this))
    }

    override fun hideLoading() {
        val sflShimmer: ShimmerFrameLayout = findViewById(R.id.sflShimmer)
        sflShimmer.visibility = View.GONE
        val rvLeaderboard: RecyclerView = findViewById(R.id.rvLeaderboard)
        rvLeaderboard.visibility = View.VISIBLE
    }

    /**
     * Converts a UTC timestamp ending in a literal Z into the device's time zone, giving day, full
     * English month name, year and time; on a UTC+2 device, 10:00:00 UTC prints as hour 12. parse
     * throws ParseException when the text does not match the pattern, so malformed input fails the
     * call rather than returning an empty string.
     */
    fun formatDate(dateTimeString: String): String {
        val inputFormatter: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        inputFormatter.timeZone = TimeZone.getTimeZone("UTC")

        val date: Date? =
            inputFormatter.parse(dateTimeString)

        val outputFormatter: SimpleDateFormat =
            SimpleDateFormat("dd MMMM, yyyy HH:mm:ss a", Locale.ENGLISH)
        outputFormatter.timeZone = TimeZone.getDefault()
        return if (date != null) outputFormatter.format(date) ?: "" else ""
    }

    companion object {
        const val DEFAULT_RESULT = 0
    }
}
