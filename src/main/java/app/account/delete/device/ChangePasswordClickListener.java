/*
 * Starts ChangePasswordActivity from the more fragment on click, using a plain explicit intent
 * with no extras, so the password screen receives no data from here.
 */
package app.account.delete.device;

import android.content.Intent;
import android.view.View;

import com.evneto.user.ui.core.changepassword.view.ChangePasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final MoreFragment moreFragment;
    public ChangePasswordClickListener(MoreFragment moreFragment)
    {
        this.moreFragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment this$0 = this.moreFragment;
        int $noName_0 = MoreFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // requireContext throws if the fragment has detached before the click arrives.
        this$0.startActivity(new Intent(this$0.requireContext(), ChangePasswordActivity.class));
    }
}
