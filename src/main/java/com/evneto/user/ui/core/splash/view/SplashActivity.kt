/*
 * Decides where the app goes after the splash screen. onCreate builds a presenter from the
 * application's component and attaches this activity to it. Each onResume then either asks that
 * presenter to report the account, when a logged-in user lacks a level or department, or posts a
 * delayed runnable. The presenter's answer lands in showSuccess or showError, and each of these
 * opens the next screen and finishes the splash.
 */
package com.evneto.user.ui.core.splash.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.auth.levelselection.view.LevelSelectionActivity
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.base.BaseActivity
import com.evneto.user.ui.core.home.view.HomeActivity
import app.util.ApiService.Companion.startActivityOf
import app.di.AppComponent
import app.di.common.MvpConstants
import app.di.common.CompositeDisposableProvider
import report.account.ReportAccountResultView
import report.account.ReportAccountView
import app.feature.intro.factory.IntroAppEventTrackerFactory
import app.feature.intro.factory.IntroCoreApiHelperFactory
import app.feature.intro.factory.IntroLocalStorageFactory
import app.feature.intro.factory.IntroViewModelFactory
import app.feature.intro.factory.PlaceholderHolder
import app.feature.intro.ui.SplashStartRunnable
import com.facebook.appevents.AppEventsLogger
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

class SplashActivity: BaseActivity(), ReportAccountResultView {

    companion object{
        /**
         * Stores the intro-seen flag, then finishes the given activity and opens LoginActivity in
         * its place.
         */
        fun onSplashFinished(activity: SplashActivity) {
            KampusApplication.instance.appComponent.cacheStore.isIntroSeen = true
            activity.finish()
            activity.startActivityOf(LoginActivity::class.java)
        }
    }

    private lateinit var presenter: ReportAccountView

    private var splashRunnable: Runnable? = null
    private var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val appComponent = KampusApplication.instance.appComponent
        val localStorageFactory = IntroLocalStorageFactory(appComponent)
        val appEventTrackerFactory = IntroAppEventTrackerFactory(appComponent)
        val coreApiHelperFactory = IntroCoreApiHelperFactory(appComponent)
        val constant = PlaceholderHolder()
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
        val baseModule = MvpConstants()
        val compositeDisposableProvider = DoubleCheck.provider(CompositeDisposableProvider(baseModule))
        val viewModelFactory = IntroViewModelFactory(
            constant,
            compositeDisposableProvider,
            localStorageFactory,
            appEventTrackerFactory,
            coreApiHelperFactory
        )

        // get() on the DoubleCheck wrapper yields the instance built by IntroViewModelFactory,
        // cast to ReportAccountView. attachView runs here, before onResume can call reportAccount.
        presenter = DoubleCheck.provider(viewModelFactory).get() as ReportAccountView
        presenter.attachView(this)

        AppEventsLogger.newLogger(this).logEvent("splash_visited")
    }

    /**
     * A successful report sends the user to level selection, and an error sends them home. Both
     * paths finish the splash so that back does not return to it.
     */
    override fun showSuccess() {
        startActivityOf(LevelSelectionActivity::class.java)
        finish()
    }

    override fun showError() {
        startActivityOf(HomeActivity::class.java)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onPause() {
        super.onPause()
        // The ?. skips the whole call, argument included, when no handler exists. So the !! is
        // reached only after the else branch in onResume has set both fields.
        handler?.removeCallbacks(splashRunnable!!)
    }

    override fun onResume() {
        super.onResume()
        // An empty stored language is replaced with en on every resume, before any routing
        // happens.
        if (KampusApplication.instance.appComponent.cacheStore.language.isEmpty()){
            KampusApplication.instance.appComponent.cacheStore.language = "en"
        }

        // A value of -1 in either userLevel or userDept sends a logged-in user through
        // reportAccount. A logged-out user, or one with both values set, takes the timed path.
        if (KampusApplication.instance.appComponent.cacheStore.isLoggedIn &&
            (KampusApplication.instance.appComponent.cacheStore.userLevel == -1 || KampusApplication.instance.appComponent.cacheStore.userDept == -1)){
            presenter.reportAccount()
        } else{
           // A fresh runnable and handler are made on each resume; onPause removes the pending one
           // so leaving within 700 ms does not route to the next screen.
           splashRunnable = SplashStartRunnable(this)
            handler = android.os.Handler(Looper.getMainLooper())
            handler!!.postDelayed(splashRunnable!!, 700)
        }
    }
}
