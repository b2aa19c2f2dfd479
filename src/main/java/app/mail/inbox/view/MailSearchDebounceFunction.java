package app.mail.inbox.view;

import java.util.concurrent.TimeUnit;

/**
 * Debounce selector for the search text stream; one shared stateless instance serves every
 * fragment.
 */
public final class MailSearchDebounceFunction implements g.a.a.d.c_2 {
  public static final app.mail.inbox.view.MailSearchDebounceFunction INSTANCE = new app.mail.inbox.view.MailSearchDebounceFunction();

  @java.lang.Override
  public final java.lang.Object a(java.lang.Object o) {
    CharSequence text = (CharSequence) o;
    // Non-empty text gets a 1000 ms delay, empty text none.
    return text.length() > 0 ? g.a.a.b.d_2.d().c(1000L, TimeUnit.MILLISECONDS)
        : g.a.a.b.d_2.d().c(0L, TimeUnit.MILLISECONDS);
  }
}
