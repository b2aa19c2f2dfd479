/*
 * Opens a message author's profile when clicked, by forwarding the captured isAlt flag and the
 * user id and name from MessageUserInfo to the view holder's openProfile. Id and name are read at
 * click time from the captured object.
 */
package app.mail.detail.adapter;

import android.view.View;

import app.mail.inbox.model.MessageUserInfo;

import kotlin.jvm.internal.Intrinsics;

public final class MessageUserInfoAltClickListener implements View.OnClickListener {
    public final MailMessageViewHolder mailMessageViewHolder;
    public final MessageUserInfo messageUserInfo;
    public final boolean $isAlt;

    public MessageUserInfoAltClickListener(MailMessageViewHolder mailMessageViewHolder, boolean $isAlt,MessageUserInfo messageUserInfo)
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
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null MessageUserInfo throws here before openProfile is reached.
        Intrinsics.checkNotNullParameter($messageUserInfo, "$messageUserInfo");
        this$0.openProfile($isAlt, $messageUserInfo.getUserId(), $messageUserInfo.getName());
    }
}
