package app.ui.common.listeners.search;

import com.evneto.user.util.customview.CustomSearchView;

import g.a.a.d.b_2;

import i.m.b.j_2;

/**
 * Hands each emitted text to the search listener as a String.
 */
public final class SearchTextCallback implements b_2 {
    public final CustomSearchView.OnSearchListener typeOnSearchCallBack;

    public SearchTextCallback(CustomSearchView.OnSearchListener onSearchListener) {
        this.typeOnSearchCallBack = onSearchListener;
    }

    @Override
    public final void a(Object text) {
        CustomSearchView.OnSearchListener typeOnSearchCallBack2 = this.typeOnSearchCallBack;
        // Emitted items must be CharSequence; any other type throws ClassCastException here.
        CharSequence sequence = (CharSequence) text;
        int defaultZero = CustomSearchView.DEFAULT_ZERO;
        j_2.e(typeOnSearchCallBack2, "$typeOnSearchCallBack");
        typeOnSearchCallBack2.onSearch(sequence.toString());
    }
}
