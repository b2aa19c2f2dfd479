/*
 * A click handler for an options popup that runs the report function and then dismisses the popup
 * window.
 */
package app.ui.common.listeners;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ReportPopupListener implements View.OnClickListener {
    public final Function0 functionReport;
    public final PopupWindow popupWindow;

    public ReportPopupListener(Function0 functionReport, PopupWindow popupWindow) {
        this.functionReport = functionReport;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        Function0 functionReport2 = this.functionReport;
        PopupWindow mOptionsPopupWindow = this.popupWindow;
        Intrinsics.checkNotNullParameter(functionReport2, "$functionReport");
        // The null-check label uses the name mOptionsPopupWindow, although the field is
        // popupWindow.
        Intrinsics.checkNotNullParameter(mOptionsPopupWindow, "$mOptionsPopupWindow");
        // The report action runs before dismiss; if it throws, the popup stays open.
        functionReport2.invoke();
        mOptionsPopupWindow.dismiss();
    }
}
