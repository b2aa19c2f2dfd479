/*
 * Opens FeedbackActivity for a result under request code 2401, so the more fragment's
 * onActivityResult receives the outcome when that screen finishes.
 */
package app.account.delete.device;

import android.content.Intent;
import android.view.View;

import com.evneto.user.ui.core.feedback.view.FeedbackActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackClickListener implements View.OnClickListener {
    public final MoreFragment moreFragment;

    public FeedbackClickListener(MoreFragment moreFragment)
    {
        this.moreFragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment this$0 = this.moreFragment;
        int $noName_0 = MoreFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The 2401 code must match whatever code the result handler compares against.
        this$0.startActivityForResult(new Intent(this$0.requireContext(), FeedbackActivity.class), 2401);
    }
}
