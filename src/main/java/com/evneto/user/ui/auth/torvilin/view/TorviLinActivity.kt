/*
 * Shows a department or sector picker for the user's upgrade level, backed by the injected
 * presenter. onCreate injects dependencies, attaches this view, reads the level from the launching
 * intent and asks the presenter to load departments. The presenter then calls back into
 * showDepartments, showSearchResults, showEmptyState or the completion hooks. showDepartments
 * picks either an expandable grouped list with search or a flat grid. Selection flags live on the
 * item objects themselves, which clearSelections resets, and the presenter is detached again in
 * onDestroy.
 */
package com.evneto.user.ui.auth.torvilin.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.base.BaseActivity
import com.evneto.user.ui.core.home.view.HomeActivity
import app.util.ApiService.Companion.startActivityOf
import app.department.model.DepartmentChild
import app.department.model.DepartmentSelectItem
import app.department.view.DepartmentPresenter
import app.department.view.DepartmentView
import app.torvilin.listener.ApplySelectionClickListener
import app.torvilin.listener.BackClickListener
import app.torvilin.listener.ChildSelectListener
import app.torvilin.listener.DepartmentChildAdapter
import app.torvilin.listener.DepartmentGroupAdapter
import app.torvilin.listener.DepartmentSearchListener
import app.torvilin.listener.DepartmentSelectAdapter
import app.torvilin.listener.GroupChildSelectListener
import app.torvilin.listener.SuggestDepartmentBottomSheet
import app.torvilin.listener.SuggestDepartmentClickListener
import app.kampus.core.ui.auth.torvilin.di.DaggerTorviLinComponent
import app.ui.common.listeners.DialogUtils
import app.ui.common.listeners.ResultCallback
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_department_selection.*

/**
 * Lets the user pick a department (or sector) for their level, search the list
 * and suggest a missing one.
 */
class TorviLinActivity : BaseActivity(), DepartmentView {

    // Filled by the Dagger component in onCreate, so it must not be used before that injection
    // runs.
    @Inject lateinit var mPresenter: DepartmentPresenter

    var upgradeLevel: Int = 0
    // Id of the tapped search result; it stays at zero until a row in showSearchResults is chosen.
    var selectedDepartmentId: Int = DEFAULT_ZERO
    var isUpgrading: Boolean = false
    // Only assigned in the grouped branch of showDepartments, yet onNewDepartmentAdded and
    // showSuggestDepartmentSheet read it; reaching them after a flat list would throw
    // UninitializedPropertyAccessException.
    lateinit var mainWord: String

    var departmentItems: List<DepartmentSelectItem> = ArrayList()
    var departmentChildren: ArrayList<DepartmentChild> = arrayListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_department_selection)

        // Injection has to come before attachView, because mPresenter is lateinit.
        DaggerTorviLinComponent.builder()
            .appComponent(KampusApplication.instance.appComponent)
            .build()
            .inject(this)

        mPresenter.attachView(this)
        setupToolbarTitle(toolbar, null)

        // A missing extra gives level 0 through DEFAULT_ZERO.
        upgradeLevel = intent.getIntExtra("key_upgrade_level", DEFAULT_ZERO)
        if (intent.getBooleanExtra("key_is_upgrading", false)) {
            isUpgrading = true
        }

        // The lists are only built once showDepartments receives the items.
        mPresenter.loadDepartments(upgradeLevel)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun showDepartments(departmentSelectItems: List<DepartmentSelectItem>) {
        // Kept so that clearSelections can later reset the flags on these same objects.
        departmentItems = departmentSelectItems
        continueTv.setOnClickListener(ApplySelectionClickListener(this))

        customSearchView.setSearchHint(R.string.search)
        customSearchView.startSearch(DepartmentSearchListener(this), 500L)

        // Only the first item decides the layout: if its children are null or empty, the flat grid
        // is used even when later items have children, and an empty list also takes the flat
        // branch.
        val hasChildren = departmentSelectItems.isNotEmpty() &&
                !departmentSelectItems[0].children.isNullOrEmpty()

        if (hasChildren) {
            customSearchView.visibility = View.VISIBLE
            customSearchView.setSearchHint(R.string.search_department)
            // Level 10 picks a profession sector instead of a department
            mainWord = if (upgradeLevel == 10)
                getString(R.string.sector).also {
                    chooseDeptTv.text = getString(R.string.select_your_profession)
                }
            else
                getString(R.string.department)

            tvSuggestDeptAppbar.text = getString(R.string.didn_t_find_department, mainWord)
            tvDeptNotFoundTitle.text = getString(R.string.did_not_find_your_department, mainWord)
            tvDeptNotFoundDesc.text = getString(R.string.no_department_description, mainWord, mainWord)
            tvSuggestDept.text = getString(R.string.suggest_your_department_name, mainWord)
            tvSuggestDeptAppbar.visibility = View.VISIBLE
            tvSuggestDeptAppbar.setOnClickListener(SuggestDepartmentClickListener(this))
            tvSuggestDept.setOnClickListener(BackClickListener(this))

            val adapter = DepartmentGroupAdapter(departmentSelectItems)
            recycleView.adapter = adapter

            // IntRef boxes let the listener keep and change these positions across clicks, with -1
            // meaning that nothing is expanded or selected yet.
            val lastExpandedPosition = Ref.IntRef()
            lastExpandedPosition.element = -1
            val selectedChildPosition = Ref.IntRef()
            selectedChildPosition.element = -1

            // The listener gets the same list instance, so the expanded and selected flags it sets
            // are the ones clearSelections later clears.
            val groupListener = GroupChildSelectListener(
                lastExpandedPosition,
                departmentSelectItems,
                selectedChildPosition,
                this
            )
            adapter.groupClickListener = groupListener
        } else {
            customSearchView.visibility = View.GONE
            tvSuggestDeptAppbar.visibility = View.GONE
            llDeptNotFound.visibility = View.GONE

            val selectedPosition = Ref.IntRef()
            selectedPosition.element = -1
            // Level 4 (diploma) uses its own item layout and a wider grid
            val adapter = if (upgradeLevel == 4) {
                DepartmentSelectAdapter(departmentSelectItems, R.layout.item_diploma_department)
            } else {
                DepartmentSelectAdapter(departmentSelectItems, R.layout.item_school_college_department)
            }

            // Level 4 gives three columns, and every other level gives two.
            val spanCount = if (upgradeLevel == 4) 3 else 2

            val childListener = ChildSelectListener(
                selectedPosition,
                departmentSelectItems,
                adapter, this
            )

            adapter.onItemClick = childListener
            recycleView.adapter = adapter

            recycleView.layoutManager = GridLayoutManager(this, spanCount)
        }
    }


    // selectedIndex is captured by the callback below, so it persists between taps within one
    // result set; each new search starts again at -1.
    override fun showSearchResults(departmentSelectItems: List<DepartmentChild>) {
        var selectedIndex = -1
        departmentChildren = departmentSelectItems as ArrayList<DepartmentChild>
        val adapter = DepartmentChildAdapter(departmentChildren)
        val childListener = object : ResultCallback<Int> { override fun onResult(callback: Int) {
            // The previous row is cleared first so that only one search row is ever flagged. For
            // example, tapping row 2 and then row 5 clears and redraws row 2, marks row 5, and
            // sets selectedIndex to 5 and selectedDepartmentId to that row's id.
            if (selectedIndex != -1) {
                departmentChildren[selectedIndex].selected = false
                adapter.notifyItemChanged(selectedIndex)
            }
            departmentChildren[callback].selected = true
            adapter.notifyItemChanged(callback)
            selectedIndex = callback
            selectedDepartmentId = departmentChildren[callback].id
            // The count label and button change only on the first selection, while continue is
            // still disabled.
            if (!continueTv.isEnabled) {
                selectionCountTv.setText(R.string._1_1_selected)
                continueTv.isEnabled = true
            }
        } }
        adapter.onChildClick = childListener
        searchedRecycleView.adapter = adapter
        searchedRecycleView.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        // Hides both lists so that only the not-found panel with its suggestion text remains.
        recycleView.visibility = View.GONE
        searchedRecycleView.visibility = View.GONE
        llDeptNotFound.visibility = View.VISIBLE
    }

    override fun onNewDepartmentAdded() {
        DialogUtils.showMessageDialog(
            this,
            getString(R.string.submission_successful),
            getString(R.string.suggestion_submission_description, mainWord)
        )
    }


    override fun onDepartmentSelected() {
        showErrorMessage(getString(R.string.level_upgrade_successful))
        // NEW_TASK together with CLEAR_TASK starts Home in a fresh task, which drops this screen
        // from the back stack.
        val intent = Intent(this, HomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
    }

    override fun onUpdateError() {
        showErrorMessage(getString(R.string.leve_upgrade_fail))
        finish()
        finish()
        startActivityOf(HomeActivity::class.java)
    }

    override fun onSelectionFinished() {
        finish()
        startActivityOf(HomeActivity::class.java)
    }

    // Resets expanded and selected on every loaded group and its children. It does not redraw any
    // adapter or reset selectedDepartmentId.
    fun clearSelections() {
        for (item in departmentItems) {
            item.expanded = false
            item.children?.forEach { it.selected = false }
        }
    }

    // Undoes the first-selection step in showSearchResults by setting the label back to zero
    // selected and disabling continue.
    fun resetSelectionCount() {
        selectionCountTv.setText(R.string._0_1_selected)
        continueTv.isEnabled = false
    }

    fun showSuggestDepartmentSheet() {
        val sheet = SuggestDepartmentBottomSheet().apply {
            // The submitted name goes straight to the presenter's addDepartment.
            onSubmitListener = object : ResultCallback<String> { override fun onResult(departmentName: String) = mPresenter.addDepartment(departmentName) }
            word = mainWord
        }
        sheet.show(supportFragmentManager, sheet.tag)
    }

    companion object {
        /**
         * Used as the fallback level when the extra is missing and as the starting
         * selectedDepartmentId.
         */
        const val DEFAULT_ZERO = 0
    }
}
