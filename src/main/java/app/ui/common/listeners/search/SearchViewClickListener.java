/*
 * A click handler for the search view that only checks that its stored view is not null.
 */
package app.ui.common.listeners.search;

import android.view.View;

import com.evneto.user.util.customview.CustomSearchView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchViewClickListener implements View.OnClickListener {
    public final CustomSearchView searchView;

    public SearchViewClickListener(CustomSearchView customSearchView) {
        this.searchView = customSearchView;
    }

    @Override
    public final void onClick(View view) {
        CustomSearchView this$0 = this.searchView;
        // This null check is the entire click behaviour.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
    }
}
