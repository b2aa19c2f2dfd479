/*
 * Starts a reply from the mail details screen: if the activity's mailId is non-null and non-empty
 * it logs reply_sent and opens CreateMailActivity with that id under key_mail_id; otherwise the
 * click does nothing.
 */
package app.mail.detail.adapter;

import android.content.Intent;
import android.view.View;

import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.core.mail.createmail.view.CreateMailActivity;
import com.evneto.user.ui.core.mail.maildetails.view.MailDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyClickListener implements View.OnClickListener {
    public final MailDetailsActivity activity;

    @Override
    public final void onClick(View view) {
        MailDetailsActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String mailId = this$0.mailId;
        if (mailId != null && mailId.length() != 0)
        {
            KampusApplication.Companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("reply_sent");
            // The field is read again rather than reusing the checked local, so checkNotNull
            // guards against it having changed in between.
            String replyMailId = this$0.mailId;
            Intrinsics.checkNotNull(replyMailId);
            Intent intent = new Intent(this$0, CreateMailActivity.class);
            intent.putExtra("key_mail_id", replyMailId);
            this$0.startActivity(intent);
        }
    }

    public ReplyClickListener(MailDetailsActivity mailDetailsActivity)
    {
        this.activity = mailDetailsActivity;
    }
}
