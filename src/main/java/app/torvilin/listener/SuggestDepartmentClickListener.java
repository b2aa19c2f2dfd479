/*
 * Opens the activity's suggest-department sheet after logging an analytics event that records what
 * the user had typed into the activity's search field. The tracker is fetched from the
 * application-wide component's getSessionStore method on each click, not from the activity.
 */
package app.torvilin.listener;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.analytics.AppEventTracker;

import com.evneto.user.R;
import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.auth.torvilin.view.TorviLinActivity;
import com.evneto.user.util.customview.CustomSearchView;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestDepartmentClickListener implements View.OnClickListener {

    public final TorviLinActivity activity;

    public SuggestDepartmentClickListener(TorviLinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        TorviLinActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AppEventTracker _dependencyGraph = KampusApplication.Companion.getInstance().getAppComponent().getSessionStore();
        Bundle params = new Bundle();
        // The activity's layout must contain the custom search view and its inner searchEt
        // EditText; if either lookup returns null, the click throws before the event is logged or
        // the sheet is shown.
        CustomSearchView searchView = (CustomSearchView)this$0.findViewById(R.id.customSearchView);
        View searchField = searchView.findViewById(R.id.searchEt);
        EditText searchEditText = (EditText)searchField;
        String searchedText = searchEditText.getText().toString();
        // The typed text goes out as the searched_text parameter; for example, typing phys logs
        // searched_text=phys with the event.
        params.putString("searched_text", searchedText);
        _dependencyGraph.logEvent("suggest_department_sheet_opened", params);
        this$0.showSuggestDepartmentSheet();
    }
}
