/*
 * Lets the user pick a level from a grid, in one of two modes chosen from the launching intent.
 * onCreate builds a LevelContract presenter, attaches this activity as its view and asks it to
 * fetch levels; the presenter answers through showLevels, which fills the grid. If the intent
 * carries "key_upgrade_level", the screen runs in upgrade mode: that level is preselected,
 * continue is enabled at once and Back works. Otherwise a welcome message is shown and Back is
 * ignored. Item and continue clicks go to listener classes that receive this activity.
 */
package com.evneto.user.ui.auth.levelselection.view

import android.os.Bundle
import android.view.View
import app.util.CountHelper
import app.di.AppComponent
import app.auth.level.LevelContract
import app.auth.level.LevelView
import app.auth.level.util.AppEventTrackerFactory
import app.auth.level.util.CoreApiHelperFactory
import app.auth.level.util.LevelDefaults
import app.auth.level.util.LocalStorageFactory
import app.auth.level.util.ViewModelFactory
import app.auth.level.model.Level
import app.auth.level.adapter.DepartmentClickListener
import app.auth.level.adapter.LevelGridAdapter
import app.auth.level.adapter.LevelItemClickListener
import app.auth.level.adapter.LevelSelectItemListener
import app.auth.level.adapter.UpgradeClickListener
import app.di.common.CompositeDisposableProvider
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.base.BaseActivity
import dagger.internal.DoubleCheck
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Provider
import kotlinx.android.synthetic.main.activity_level_selection.*

class LevelSelectionActivity : BaseActivity(), LevelView {

    lateinit var mPresenter: LevelContract
    // Level id given for upgrade mode; stays 0 when the extra is absent.
    var upgradeLevel: Int = 0
    // Exposed as a plain Java field without accessors; in upgrade mode it starts equal to
    // upgradeLevel.
    @JvmField var selectedLevel: Int = 0
    var isUpgrade: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_level_selection)
        val appComponent = KampusApplication.instance.appComponent
        // Builds the presenter from its providers, each wrapped in a caching provider unless already wrapped
        val levelModule = LevelDefaults()
        val baseModule = CountHelper.createBaseModule(appComponent, AppComponent::class.java)
        val disposableFactory: Provider<CompositeDisposable> = CompositeDisposableProvider(baseModule)
        val disposableProvider: Provider<CompositeDisposable> = if (disposableFactory !is DoubleCheck<*>) DoubleCheck.provider(disposableFactory) else disposableFactory
        val apiHelperFactory = CoreApiHelperFactory(appComponent)
        val localStorageFactory = LocalStorageFactory(appComponent)
        val eventTrackerFactory = AppEventTrackerFactory(appComponent)
        val presenterFactory: Provider<Any?> = ViewModelFactory(levelModule, disposableProvider, localStorageFactory, eventTrackerFactory, apiHelperFactory)
        mPresenter = (if (presenterFactory !is DoubleCheck<*>) DoubleCheck.provider(presenterFactory) else presenterFactory).get() as LevelContract
        mPresenter.attachView(this)
        if (intent.hasExtra("key_upgrade_level")) {
            // Example: an extra of 3 sets upgradeLevel and selectedLevel to 3, and showLevels
            // later marks the level with id 3 as selected.
            upgradeLevel = intent.getIntExtra("key_upgrade_level", 0)
            selectedLevel = upgradeLevel
            isUpgrade = true
        }
        // Runs after the extras are read, because showLevels depends on isUpgrade and
        // upgradeLevel.
        mPresenter.fetchLevels()
    }

    override fun showLevels(levels: ArrayList<Level>) {
        val adapter = LevelGridAdapter(levels)
        gridView.setAdapter(adapter)
        // A single level gets one column; otherwise the column count from the layout is kept.
        if (levels.size == 1) {
            gridView.setNumColumns(1)
        }
        if (isUpgrade) {
            determineLevelText.text = getString(R.string.to_upgrade_your_campus)
            for (level in levels) {
                // If no level matches the id, none is marked, yet continue is still enabled below.
                if (level.id == upgradeLevel) {
                    level.isSelected = true
                }
            }
            continueTv.isEnabled = true
            gridView.setOnItemClickListener(LevelItemClickListener(levels, this, adapter))
            continueTv.setOnClickListener(UpgradeClickListener(this))
        } else {
            welcomeMessageTv.visibility = View.VISIBLE
            tvCircleliner.visibility = View.VISIBLE
            welcomeMessageTv.text = this.getString(R.string.welcome_user_to, KampusApplication.instance.appComponent.cacheStore.userFullName)
            gridView.setOnItemClickListener(LevelSelectItemListener(levels, this, adapter))
            continueTv.setOnClickListener(DepartmentClickListener(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun onBackPressed() {
        // Outside upgrade mode Back is swallowed, so the user cannot leave this step except by
        // continuing.
        if (isUpgrade)
            super.onBackPressed()
    }
}
