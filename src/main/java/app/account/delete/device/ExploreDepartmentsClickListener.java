/*
 * Logs a clicked_explore_departments event through the app component's session store, then opens
 * DepartmentActivity with key_target set to 1. The event is logged before requireContext, so it is
 * recorded even if the fragment has detached and the launch then throws.
 */
package app.account.delete.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.core.postdepartment.view.DepartmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExploreDepartmentsClickListener implements View.OnClickListener {
    public final MoreFragment moreFragment;
    public ExploreDepartmentsClickListener(MoreFragment moreFragment)
    {
        this.moreFragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment this$0 = this.moreFragment;
        int $noName_0 = MoreFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        KampusApplication.Companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("clicked_explore_departments");
        Context requireContext = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Intent intent = new Intent(requireContext, DepartmentActivity.class);
        // key_target is stored as an int, so the receiving activity must read it with getIntExtra.
        intent.putExtra("key_target", 1);
        this$0.startActivity(intent);
    }
}
