/*
 * A click handler that clears the search view's text field by setting it to the empty string.
 */
package app.ui.common.listeners.search;

import android.view.View;
import android.widget.EditText;

import com.evneto.user.util.customview.CustomSearchView;

import kotlin.jvm.internal.Intrinsics;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final CustomSearchView searchView;

    public ClearSearchClickListener(CustomSearchView customSearchView) {
        this.searchView = customSearchView;
    }

    @Override
    public final void onClick(View view) {
        CustomSearchView this$0 = this.searchView;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EditText editText = this$0.searchEt;
        // The searchEt field is read directly; while it is still null, the view has not yet been
        // given its text field.
        if (editText != null) {
            editText.setText("");
        } else {
            // This call always throws the uninitialized-property exception naming searchEt, so the
            // throw null below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("searchEt");
            throw null;
        }
    }
}
