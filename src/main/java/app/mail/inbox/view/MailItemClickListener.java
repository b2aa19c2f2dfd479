/*
 * Handles a tap on a mail row by first handing the mail to the holder's item click listener and
 * then applying the read state held in the shared Mail object.
 */
package app.mail.inbox.view;

import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.mail.inbox.model.Mail;

public final class MailItemClickListener implements android.view.View.OnClickListener {
  public final app.mail.inbox.view.MailViewHolder adapter;

  public final app.mail.inbox.model.Mail mail;

  public final android.util.TypedValue typedValue;

  public MailItemClickListener(app.mail.inbox.view.MailViewHolder adapter, app.mail.inbox.model.Mail mail,
      android.util.TypedValue typedValue) {
    this.adapter = adapter;
    this.mail = mail;
    this.typedValue = typedValue;
  }

  @java.lang.Override
  public final void onClick(android.view.View view) {
    MailViewHolder adapter = this.adapter;
    Mail mail = this.mail;
    TypedValue typedValue = this.typedValue;
    // This is called before the seen flag is set, so the listener still sees an unread mail as
    // unread.
    adapter.getItemClickListener().onMailClicked(mail);
    // An unread mail is marked read and its row recoloured.
    if (!mail.isLastMessageSeenByMe()) {
      // typedValue.resourceId must name a colour resource, or ContextCompat.getColor throws
      // Resources.NotFoundException. Later taps skip this block, so the colour is set only once.
      adapter.itemView.setBackgroundColor(ContextCompat.getColor(adapter.getContext(), typedValue.resourceId));
      mail.setLastMessageSeenByMe(true);
    }
  }
}
