/*
 * Submits feedback for the more fragment when run: it logs send_feedback_posted, then hands the
 * captured feedback text to the presenter's submitFeedback. The event is logged even when the
 * presenter is null, in which case the run ends with an uninitialized-property exception.
 */
package app.account.delete.device;

import app.account.delete.AccountDeletePresenter;

import com.evneto.user.common.KampusApplication;

import kotlin.jvm.internal.Intrinsics;

public final class SendFeedbackRunnable implements Runnable {
    public final MoreFragment moreFragment;
    public final String feedback;

    public SendFeedbackRunnable(MoreFragment moreFragment,String feedback)
    {
        this.moreFragment = moreFragment;
        this.feedback = feedback;
    }

    @Override
    public final void run() {
        MoreFragment this$0 = this.moreFragment;
        // The feedback string is passed on unchecked, so null or empty text reaches submitFeedback
        // as is.
        String $feedback = this.feedback;
        int $noName_0 = MoreFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        KampusApplication.Companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("send_feedback_posted");
        AccountDeletePresenter accountDeletePresenter = this$0.presenter;
        if (accountDeletePresenter != null) {
            accountDeletePresenter.submitFeedback($feedback);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        throw null;
    }
}
