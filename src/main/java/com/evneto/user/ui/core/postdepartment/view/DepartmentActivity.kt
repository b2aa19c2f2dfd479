package com.evneto.user.ui.core.postdepartment.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayoutMediator
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.base.BaseActivity
import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity
import com.evneto.user.ui.core.posttopic.model.PostDepartment
import app.di.AppComponent
import app.di.common.MvpConstants
import app.di.common.CompositeDisposableProvider
import app.department.list.DepartmentPresenter
import app.department.list.DepartmentView
import app.department.list.constants.CoreApiHelperProvider
import app.department.list.constants.DepartmentConstants
import app.department.list.constants.LocalStorageProvider
import app.department.list.constants.NetworkTrackerProvider
import app.department.list.constants.ViewModelFactory
import app.department.list.ui.BackClickListener
import app.department.list.ui.DepartmentActivityModule
import app.department.list.ui.DepartmentAdapter
import app.department.list.ui.DepartmentClickListener
import app.department.list.ui.DepartmentListFragment
import app.department.list.ui.DepartmentPagerAdapter
import app.department.list.ui.DepartmentSearchListener
import app.department.list.ui.DepartmentSubmitClickListener
import app.department.list.ui.SearchResultAdapter
import app.post.topic.model.PostDepartmentGroup
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import kotlinx.android.synthetic.main.activity_department.*
import java.util.ArrayList

class DepartmentActivity : BaseActivity(), DepartmentClickListener, DepartmentView {

    companion object {
        const val DEFAULT_TARGET = 0

        /**
         * The extra keys here must match the ones read in onCreate and by DepartmentSubmitClickListener.
         */
        fun newIntent(context: Context, target: Int, postTopicId: Int, postTopicName: String, campusPostType: Int): Intent =
            Intent(context, DepartmentActivity::class.java).apply {
                putExtra("key_target", target)
                putExtra("key_post_topic_id", postTopicId)
                putExtra("key_post_topic_name", postTopicName)
                putExtra("key_campus_post_type", campusPostType)
            }
    }

    lateinit var presenter: DepartmentPresenter

    val pagerAdapter = DepartmentPagerAdapter(this)
    lateinit var departmentGroupList: ArrayList<PostDepartmentGroup>
    var target = DEFAULT_TARGET
    @JvmField var postTopicId = 0
    @JvmField val selectedDeptIds = ArrayList<Int>()
    @JvmField val selectedDeptNames = ArrayList<String>()
    var adapter: SearchResultAdapter? = null

    /**
     * Below code will be called when activity created.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *     previously being shut down then this Bundle contains the data it most
     *     recently supplied in [.onSaveInstanceState].  <b><i>Note: Otherwise it is null.</i></b>
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_department)

        val appComponent = KampusApplication.instance.appComponent
        val departmentModule = DepartmentConstants()
        // Fails fast if the application component is null, before any provider is built from it.
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
        val commonModule = MvpConstants()
        // DoubleCheck makes each provider return one shared instance for the life of this
        // activity.
        val compositeDisposableProvider =
            DoubleCheck.provider(CompositeDisposableProvider(commonModule))
        val viewModelFactory = DoubleCheck.provider(
            ViewModelFactory(
                departmentModule,
                compositeDisposableProvider,
                LocalStorageProvider(appComponent),
                CoreApiHelperProvider(appComponent),
                NetworkTrackerProvider(appComponent)
            )
        )
        presenter = viewModelFactory.get()
        // Attached before any load call, so the presenter can call back into this view as soon as
        // data arrives.
        presenter.attachView(this)

        ivBack.setOnClickListener(BackClickListener(this))

        // Both branches below depend on this extra; any other value, including a missing extra,
        // skips them, so nothing is loaded and the loader is never hidden by this class.
        target = intent.getIntExtra("key_target", DEFAULT_TARGET)

        when (target) {
            // Choosing departments for a post
            2 -> {
                // A missing topic id falls back to 0 and is still passed to loadPage.
                postTopicId = intent.getIntExtra("key_post_topic_id", 0)

                presenter.loadPage(postTopicId)

                // The post type is only read here and handed to the submit listener, so it is
                // fixed at creation time.
                val campusPostType =
                    intent.getIntExtra("key_campus_post_type", 0)
                tvNext.setOnClickListener(
                    DepartmentSubmitClickListener(
                        this,
                        campusPostType
                    )
                )
            }
            // Exploring departments
            1 -> {
                tvTitle.text = getString(R.string.explore_departments)

                // Explore mode hides the step bar and every selection control, since departments
                // are only browsed here.
                llStepBar.visibility = View.GONE
                tvDescription.visibility = View.GONE
                tvNext.visibility = View.GONE
                tvSelectedDeptCount.visibility = View.GONE
                tvSelectedDeptText.visibility = View.GONE

                presenter.loadDepartments()
            }
        }
    }

    /**
     * Below code will be called when activity destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Detached after super.onDestroy so later presenter callbacks no longer reach the
        // destroyed views.
        presenter.detachView()
    }

    override fun showDepartments(list: ArrayList<PostDepartmentGroup>) {
        // Replaces the group list wholesale; click handlers index into it by group and child
        // position, so it must stay in the same order as the pager pages.
        departmentGroupList = list
        list.forEach {
            val departments = it.departments

            val departmentListFragment = DepartmentListFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(
                "key_department_list",
                departments
            )
            departmentListFragment.arguments = bundle

            departmentListFragment.adapter =
                DepartmentAdapter(
                    departmentListFragment.departments,
                    this,
                    departmentGroupList.indexOf(it)
                )

            // Fragments are appended, never cleared, so calling this twice adds a second set of
            // pages after the first.
            pagerAdapter.fragments.add(departmentListFragment)
        }

        // The adapter is set only after all fragments are added, so the pager is first asked for
        // its pages once the list is full. Its saved pages are not restored over these new ones.
        vpDepartment.isSaveEnabled = false
        vpDepartment.adapter = pagerAdapter

        val tabLayoutMediator = TabLayoutMediator(
            tlDepartmentTab, vpDepartment,
            DepartmentActivityModule(this)
        )
        // The mediator is attached after the pager has its adapter so that tabs are built from the
        // filled page list.
        tabLayoutMediator.attach()

        csvDeptSearch.setSearchHint(R.string.search_department)

        // Search results are debounced by 300 ms, so typing only triggers a search after a pause
        // of that length.
        csvDeptSearch.startSearch(
            DepartmentSearchListener(this),
            300L
        )
    }


    /**
     * Shows the departments together with the selection count and the next button.
     *
     * @param list stores the fetched department groups.
     */
    override fun appendDepartments(list: ArrayList<PostDepartmentGroup>) {
        // Builds the pages the same way as the explore mode, then shows the selection count and
        // next button that only the post mode uses.
        showDepartments(list)

        tvSelectedDeptCount.visibility = View.VISIBLE
        tvSelectedDeptText.visibility = View.VISIBLE
        tvNext.visibility = View.VISIBLE
    }

    /**
     * When a department of a group page is clicked while choosing for a post, selects it
     * (at most two departments); otherwise navigates to 'Specific Posts' for the department.
     *
     * @param position stores the position of the department group.
     * @param childPosition stores the position of the department inside its group.
     */
    override fun onDepartmentItemClicked(
        position: Int,
        department: PostDepartment,
        childPosition: Int
    ) {
        when (target) {
            2 -> {
                //Enable the next button
                if (!tvNext.isEnabled)
                    tvNext.isEnabled = true

                //When the max of 2 departments is not crossed
                if (selectedDeptIds.size < 2) {
                    selectedDeptIds.add(department.id)
                    selectedDeptNames.add(department.name ?: "")

                    //Update department group list view
                    departmentGroupList[position].departments[childPosition].isSelected = true
                    // The cast assumes every page is a DepartmentListFragment, which holds because
                    // showDepartments only ever adds that type.
                    val departmentListFragment =
                        pagerAdapter.getFragment(position) as DepartmentListFragment

                    //Update department list view
                    departmentListFragment.refreshItem(childPosition)
                } else
                    showErrorMessage(getString(R.string.can_not_add_more_than_2_dept))

                //Update selected count
                tvSelectedDeptCount.text = "${selectedDeptIds.size}"
            }
            else -> {
                val name = department.name ?: ""
                val deptId = department.id
                val imageUrl = department.thumbnailImage
                val intent =
                    Intent(
                        this,
                        SpecificPostsActivity::class.java
                    ).apply {
                        // Content type 1 marks the target screen's content as a department.
                        putExtra("key_content_type", 1)
                        putExtra("key_content_name", name)
                        putExtra("key_content_id", deptId)
                        putExtra("key_dept_image_url", imageUrl)
                        // The department is always opened as not followed; the follow state is not
                        // known at this point.
                        putExtra("key_is_dept_followed", false)
                    }
                startActivity(intent)
            }
        }
    }

    /**
     * Removes a department of a group page from the selection.
     *
     * @param position stores the position of the department group.
     * @param childPosition stores the position of the department inside its group.
     */
    override fun onDepartmentItemLongClicked(
        position: Int,
        department: PostDepartment,
        childPosition: Int
    ) {
        // Removal is by value, not by index, because list.remove(Int) on an ArrayList<Int>
        // resolves to remove(Object) here; a department that was never selected leaves both lists
        // unchanged.
        selectedDeptIds.remove(department.id)
        // A null name removes nothing here, even though selection stored it as an empty string, so
        // selectedDeptNames can keep a stale entry while selectedDeptIds shrinks.
        selectedDeptNames.remove(department.name)

        //Update department group list view
        departmentGroupList[position].departments[childPosition].isSelected = false

        //Update selected department count
        tvSelectedDeptCount.text = "${selectedDeptIds.size}"

        //Update department list view
        val departmentListFragment =
            pagerAdapter.getFragment(position) as DepartmentListFragment
        departmentListFragment.refreshItem(childPosition)
    }

    /**
     * When choosing for a post, selects the department (at most two departments) and
     * updates selectedDeptIds and the selected count; otherwise navigates to
     * 'Specific Posts' for the department.
     *
     * @param position stores the position of clicked item.
     */
    override fun onDepartmentLongClicked(
        department: PostDepartment,
        position: Int
    ) {
        when (target) {
            2 -> {
                //Enable the next button
                if (!tvNext.isEnabled)
                    tvNext.isEnabled = true

                //When the max of 2 departments is not crossed
                if (selectedDeptIds.size < 2) {
                    selectedDeptIds.add(department.id)
                    selectedDeptNames.add(department.name ?: "")

                    //Refresh the clicked item
                    adapter?.notifyItemRangeChanged(position, 1)
                    //Update department group list view
                    departmentGroupList.get(department.count).departments.get(department.position).isSelected =
                        true
                    val departmentListFragment =
                        pagerAdapter.getFragment(department.count) as DepartmentListFragment

                    //Update department list view
                    departmentListFragment.refreshItem(department.position)
                } else
                    showErrorMessage(getString(R.string.can_not_add_more_than_2_dept))


                //Update selected count
                tvSelectedDeptCount.text = "${selectedDeptIds.size}"
            }
            else -> {
                val name = department.name ?: ""
                val deptId = department.id
                val imageUrl = department.thumbnailImage
                val intent =
                    Intent(
                        this,
                        SpecificPostsActivity::class.java
                    ).apply {
                        putExtra("key_content_type", 1)
                        putExtra("key_content_name", name)
                        putExtra("key_content_id", deptId)
                        putExtra("key_dept_image_url", imageUrl)
                        putExtra("key_is_dept_followed", false)
                    }
                startActivity(intent)
            }
        }

    }

    /**
     * Removes the department from the selection and refreshes the lists showing it.
     *
     * @param position stores the position of clicked item.
     */
    override fun onDepartmentClicked(
        department: PostDepartment,
        position: Int
    ) {
        selectedDeptIds.remove(department.id)
        selectedDeptNames.remove(department.name)

        //Refresh the clicked item
        adapter?.notifyItemRangeChanged(position, 1)
        //Update department group list view
        departmentGroupList[department.count].departments[department.position].isSelected = false

        //Update selected department count
        tvSelectedDeptCount.text = "${selectedDeptIds.size}"

        //Update department list view
        val departmentListFragment =
            pagerAdapter.getFragment(department.count) as DepartmentListFragment
        departmentListFragment.refreshItem(department.position)
    }

    /**
     * Hides loader layout and shows actual view.
     */
    override fun hideLoading() {
        // Tabs, pager and search only become visible once loading ends, so they never show while
        // the shimmer is running.
        sflShimmer.visibility = View.GONE
        tlDepartmentTab.visibility = View.VISIBLE
        vpDepartment.visibility = View.VISIBLE
        csvDeptSearch.visibility = View.VISIBLE
    }

    /**
     * Shows the department tabs and hides the searched departments.
     */
    fun showDepartmentTabs() {
        tlDepartmentTab.visibility = View.VISIBLE
        vpDepartment.visibility = View.VISIBLE
        // Hiding the search results and showing the tabs together keeps only one of the two lists
        // on screen.
        rvSearchedDepartment.visibility = View.GONE
    }
}
