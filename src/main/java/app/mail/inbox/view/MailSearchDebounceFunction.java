/*
 * Maps each search text to an empty Observable that completes after a delay, which depends on
 * whether the text is empty, through one stateless shared INSTANCE.
 */
package app.mail.inbox.view;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

public final class MailSearchDebounceFunction implements Function<Object, Observable<Object>> {
  public static final app.mail.inbox.view.MailSearchDebounceFunction INSTANCE = new app.mail.inbox.view.MailSearchDebounceFunction();

  @java.lang.Override
  public final Observable<Object> apply(java.lang.Object o) {
    // A value that is not a CharSequence throws ClassCastException. The returned Observable emits
    // no item, only completion.
    CharSequence text = (CharSequence) o;
    // Non-empty text gets a 1000 ms delay, empty text none.
    return text.length() > 0 ? Observable.empty().delay(1000L, TimeUnit.MILLISECONDS)
        : Observable.empty().delay(0L, TimeUnit.MILLISECONDS);
  }
}
