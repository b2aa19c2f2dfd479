package app.department.list.ui;

import com.evneto.user.ui.core.postdepartment.view.DepartmentActivity;

/**
 * Holds the department screen for the d.e.a.d.b0.d_2.b_2 interface; only the reference is kept.
 */
public final class DepartmentActivityModule implements d.e.a.d.b0.d_2.b_2 {
    public final DepartmentActivity activity;

    public DepartmentActivityModule(DepartmentActivity departmentActivity) {
        this.activity = departmentActivity;
    }
}
