/*
 * Has the same body as the alt listener: on click it passes the isAlt flag given at construction,
 * plus the user id and name of the captured MessageUserInfo, to MailMessageViewHolder.openProfile,
 * so the two classes behave the same for equal arguments.
 */
package app.mail.detail.adapter;

import android.view.View;

import app.mail.inbox.model.MessageUserInfo;

import kotlin.jvm.internal.Intrinsics;

public final class MessageUserInfoClickListener implements View.OnClickListener {
    public final MailMessageViewHolder mailMessageViewHolder;
    public final MessageUserInfo messageUserInfo;
    public final boolean $isAlt;

    public MessageUserInfoClickListener(MailMessageViewHolder mailMessageViewHolder, boolean $isAlt,MessageUserInfo messageUserInfo)
    {
        this.mailMessageViewHolder = mailMessageViewHolder;
        this.$isAlt = $isAlt;
        this.messageUserInfo = messageUserInfo;
    }

    @Override
    public final void onClick(View view) {
        MailMessageViewHolder this$0 = this.mailMessageViewHolder;
        boolean $isAlt = this.$isAlt;
        MessageUserInfo $messageUserInfo = this.messageUserInfo;
        // Null checks run before openProfile, so a missing holder or message info throws without
        // opening anything.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($messageUserInfo, "$messageUserInfo");
        this$0.openProfile($isAlt, $messageUserInfo.getUserId(), $messageUserInfo.getName());
    }
}
