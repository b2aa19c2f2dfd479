/*
 * Handles a tap on the activity's apply control by passing the activity's current upgrade level
 * and selected department id to its DepartmentPresenter. The activity's isUpgrading flag is read
 * at click time and decides whether the presenter updates or selects the department.
 */
package app.torvilin.listener;

import android.view.View;

import app.department.view.DepartmentPresenter;

import com.evneto.user.ui.auth.torvilin.view.TorviLinActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ApplySelectionClickListener implements View.OnClickListener {

    public final TorviLinActivity activity;

    public ApplySelectionClickListener(TorviLinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        TorviLinActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.isUpgrading()) {
            DepartmentPresenter presenter = this$0.mPresenter;
            // mPresenter must be assigned before any click; while it is still null, this throws an
            // uninitialized-property exception that names mPresenter.
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            }

            presenter.updateDepartment(this$0.getUpgradeLevel(), this$0.getSelectedDepartmentId());
        } else {
            DepartmentPresenter presenter = this$0.mPresenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            }

            presenter.selectDepartment(this$0.getUpgradeLevel(), this$0.getSelectedDepartmentId());
        }
    }
}
