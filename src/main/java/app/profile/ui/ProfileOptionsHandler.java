package app.profile.ui;

import android.os.Bundle;

import app.feature.report.ui.ReportIssueFragment;
import app.report.UserReportModel;
import app.ui.common.listeners.ResultCallback;

import com.evneto.user.ui.core.profile.view.ProfileActivity;

/**
 * Carries out the options sheet's choices for the user whose profile is shown: block or unblock,
 * and report through the report sheet.
 */
public final class ProfileOptionsHandler implements UserOptionsSheet.OptionsListener {
    /**
     * The activity's block state, id and presenter are read at each call, so every choice uses
     * their current values.
     */
    public final ProfileActivity activity;

    public ProfileOptionsHandler(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public boolean isBlocked() {
        // Asked when the sheet builds its view, to label the action Block or Unblock.
        return this.activity.isBlocked;
    }

    @Override
    public void onBlock() {
        ProfileActivity profileActivity = this.activity;
        // The sheet is offered only on another user's profile, so the id is known.
        if (profileActivity.isBlocked) {
            profileActivity.mPresenter.unblockUser(profileActivity.profileId);
        } else {
            profileActivity.mPresenter.blockUser(profileActivity.profileId);
        }
    }

    @Override
    public void onReport() {
        ProfileActivity profileActivity = this.activity;
        final ReportIssueFragment reportIssueFragment = new ReportIssueFragment();
        Bundle bundle = new Bundle();
        // The reported user's id is passed to the report sheet as the argument key_user_id.
        bundle.putString("key_user_id", profileActivity.profileId);
        reportIssueFragment.setArguments(bundle);
        reportIssueFragment.replyListener = new ResultCallback<UserReportModel>() {
            @Override
            public void onResult(UserReportModel reportModel) {
                // The sheet closes before the report is sent, so it is gone whatever the request's
                // outcome.
                reportIssueFragment.dismiss();
                profileActivity.mPresenter.sendMessage(reportModel);
            }
        };
        reportIssueFragment.show(profileActivity.getSupportFragmentManager(), reportIssueFragment.getTag());
    }
}
