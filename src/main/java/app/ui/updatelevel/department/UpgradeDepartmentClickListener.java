/*
 * A click handler on the upgrade-department screen that loads a title and a message from string
 * resources and opens a confirmation dialog. The dialog is tied to an action that keeps a
 * reference to the same activity.
 */
package app.ui.updatelevel.department;

import android.view.View;

import com.evneto.user.R;
import com.evneto.user.ui.core.updatelevel.view.UpgradeDepartmentActivity;

import app.ui.common.listeners.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class UpgradeDepartmentClickListener implements View.OnClickListener {
    public final UpgradeDepartmentActivity activity;

    public UpgradeDepartmentClickListener(UpgradeDepartmentActivity upgradeDepartmentActivity) {
        this.activity = upgradeDepartmentActivity;
    }

    @Override
    public final void onClick(View view) {
        UpgradeDepartmentActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The strings are read through the activity, so they follow its current locale and
        // configuration.
        String title = this$0.getString(R.string.title_upgrade_kampus);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title_upgrade_kampus)");
        String message = this$0.getString(R.string.text_kampus_upgrade);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.text_kampus_upgrade)");
        // The activity is both the dialog's host and the target of the new
        // OpenLevelSelectionAction passed as the last argument.
        DialogUtils.showConfirmationDialog(this$0, title, message, new OpenLevelSelectionAction(this$0));
    }
}
