/*
 * Maps each search text to an Observable that emits no items and completes after a delay that
 * depends on whether the text is empty.
 */
package app.ui.searchpost;

import com.evneto.user.ui.core.explore.searchpost.view.SearchPostActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class SearchDebounceFunction implements Function<CharSequence, Observable<Object>> {
    /**
     * One shared instance is enough because apply reads nothing but its argument.
     */
    public static final SearchDebounceFunction instance;
    
    static {
        instance = new SearchDebounceFunction();
    }
    
    @Override
    public final Observable<Object> apply(final CharSequence charSequence) {
        final int defaultContentType = SearchPostActivity.DEFAULT_CONTENT_TYPE;
        // RxJava's delay also holds back the completion signal, so the returned Observable
        // completes only after the delay, timed on the computation scheduler.
        Intrinsics.checkNotNullExpressionValue(charSequence, "text");
        // Non-empty text waits 1000 ms, empty text none
        return charSequence.length() > 0 ? Observable.empty().delay(1000L, TimeUnit.MILLISECONDS)
                : Observable.empty().delay(0L, TimeUnit.MILLISECONDS);
    }
}
