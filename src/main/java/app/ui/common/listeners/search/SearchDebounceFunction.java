/*
 * An RxJava mapping function that turns each search text into a timer-like observable and toggles
 * the search view's clear icon. The returned observable emits no items and only completes after
 * its delay, so its length sets how long that text waits. Empty text gets a fixed 100 ms and hides
 * the cross icon; other text gets debounceTime and shows it. The icon must already be assigned, or
 * an uninitialized-property exception is thrown.
 */
package app.ui.common.listeners.search;

import android.widget.ImageView;

import com.evneto.user.util.customview.CustomSearchView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class SearchDebounceFunction implements Function<Object, Observable<Object>> {
    public final CustomSearchView searchView;
    /**
     * The wait in milliseconds for non-empty text; for example, 500 gives a 500 ms completion
     * delay.
     */
    public final long debounceTime;

    public SearchDebounceFunction(CustomSearchView customSearchView, long debounceTime) {
        this.searchView = customSearchView;
        this.debounceTime = debounceTime;
    }

    // Empty text hides the clear icon and emits after a short delay; other text shows it and waits the debounce time.
    @Override
    public final Observable<Object> apply(Object text) {
        CustomSearchView this$0 = this.searchView;
        long delay = this.debounceTime;
        CharSequence it = (CharSequence) text;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        boolean isEmpty;
        // A zero length marks the text as empty, for example after the field is cleared.
        if (it.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            ImageView imageView = this$0.crossIv;
            if (imageView != null) {
                // Visibility 8 is View.GONE, so the clear icon takes no space while the query is
                // empty.
                imageView.setVisibility(8);
                return Observable.empty().delay(100L, TimeUnit.MILLISECONDS);
            }
            Intrinsics.throwUninitializedPropertyAccessException("crossIv");
            throw null;
        }
        ImageView imageView2 = this$0.crossIv;
        if (imageView2 != null) {
            // Visibility 0 is View.VISIBLE, so the clear icon reappears as soon as any character
            // is typed.
            imageView2.setVisibility(0);
            Observable<Object> delayed = Observable.empty().delay(delay, TimeUnit.MILLISECONDS);
            return delayed;
        }
        Intrinsics.throwUninitializedPropertyAccessException("crossIv");
        throw null;
    }
}
