/*
 * An RxJava consumer that turns each emitted character sequence into a String and passes it to the
 * search listener's onSearch.
 */
package app.ui.common.listeners.search;

import com.evneto.user.util.customview.CustomSearchView;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextCallback implements Consumer {
    public final CustomSearchView.OnSearchListener typeOnSearchCallBack;

    public SearchTextCallback(CustomSearchView.OnSearchListener onSearchListener) {
        this.typeOnSearchCallBack = onSearchListener;
    }

    @Override
    public final void accept(Object text) {
        CustomSearchView.OnSearchListener typeOnSearchCallBack2 = this.typeOnSearchCallBack;
        // The value must be a CharSequence; anything else fails this cast before the listener is
        // null-checked.
        CharSequence sequence = (CharSequence) text;
        Intrinsics.checkNotNullParameter(typeOnSearchCallBack2, "$typeOnSearchCallBack");
        typeOnSearchCallBack2.onSearch(sequence.toString());
    }
}
