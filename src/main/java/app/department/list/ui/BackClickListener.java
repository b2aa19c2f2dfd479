/*
 * Forwards a tap on a view to the department activity's onBackPressed, so the view behaves like
 * the back action. The activity reference is checked non-null first.
 */
package app.department.list.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.evneto.user.ui.core.postdepartment.view.DepartmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final DepartmentActivity activity;

    public BackClickListener(DepartmentActivity departmentActivity) {
        this.activity = departmentActivity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity departmentActivity = this.activity;
        Intrinsics.checkNotNullParameter(departmentActivity, "this$0");
        departmentActivity.onBackPressed();
    }
}
