/*
 * Opens ProfileActivity through ProfileActivity.Companion.newIntent, passing the uuid and user
 * full name held by the app component's cache store.
 */
package app.account.delete.device;

import android.content.Context;
import android.view.View;

import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.core.profile.view.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OwnProfileClickListener implements View.OnClickListener {
    public final MoreFragment moreFragment;
    public OwnProfileClickListener(MoreFragment moreFragment)
    {
        this.moreFragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment this$0 = this.moreFragment;
        int $noName_0 = MoreFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Context requireContext = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Both values are read at click time, so whatever the store holds at that moment is what
        // the profile screen receives; the store is reached twice through the application
        // singleton.
        this$0.startActivity(ProfileActivity.Companion.newIntent(requireContext, KampusApplication.Companion.getInstance().getAppComponent().getCacheStore().getUuid(), KampusApplication.Companion.getInstance().getAppComponent().getCacheStore().getUserFullName()));
    }
}
