package app.department.list.ui;

import androidx.annotation.NonNull;

import com.evneto.user.ui.core.postdepartment.view.DepartmentActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names each department tab after its group, in the order of the activity's group list.
 */
public final class DepartmentActivityModule implements TabLayoutMediator.TabConfigurationStrategy {
    public final DepartmentActivity activity;

    public DepartmentActivityModule(DepartmentActivity departmentActivity) {
        this.activity = departmentActivity;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(activity.departmentGroupList.get(position).getGroupName());
    }
}
