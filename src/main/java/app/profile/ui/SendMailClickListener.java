/*
 * Opens CreateMailActivity addressed to the shown profile, passing its id and username as receiver
 * extras, after logging a send-mail event. If either the id or the username is null, the click
 * does nothing: no event is logged and no screen opens.
 */
package app.profile.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.core.mail.createmail.view.CreateMailActivity;
import com.evneto.user.ui.core.profile.view.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SendMailClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public SendMailClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity profileActivity = this.activity;
        String str = "this$0";
        Intrinsics.checkNotNullParameter(profileActivity, str);
        // Both fields are read at click time, so a tap while either is unset is dropped, not
        // queued for later.
        if (!(profileActivity.profileId == null || profileActivity.profileUsername == null)) {
            KampusApplication.Companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("send_mail_clicked");
            String str2 = profileActivity.profileId;
            // The fields are read again after the guard; checkNotNull throws only if one became
            // null between the check and this read.
            Intrinsics.checkNotNull(str2);
            String str3 = profileActivity.profileUsername;
            Intrinsics.checkNotNull(str3);
            Context profileActivity2 = profileActivity;
            String str4 = "context";
            Intrinsics.checkNotNullParameter(profileActivity2, str4);
            Intrinsics.checkNotNullParameter(str2, "receiverId");
            Intrinsics.checkNotNullParameter(str3, "receiverName");
            Intent intent = new Intent(profileActivity2, CreateMailActivity.class);
            intent.putExtra("key_receiver_id", str2);
            intent.putExtra("key_receiver_name", str3);
            profileActivity.startActivity(intent);
        }
    }
}
