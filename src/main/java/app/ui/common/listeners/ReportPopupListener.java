package app.ui.common.listeners;

import android.view.View;
import android.widget.PopupWindow;

import i.m.a.a;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the report function, then closes the options popup.
 */
public final class ReportPopupListener implements View.OnClickListener {
    public final a functionReport;
    public final PopupWindow popupWindow;

    public ReportPopupListener(a functionReport, PopupWindow popupWindow) {
        this.functionReport = functionReport;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        a functionReport2 = this.functionReport;
        PopupWindow mOptionsPopupWindow = this.popupWindow;
        Intrinsics.checkNotNullParameter(functionReport2, "$functionReport");
        Intrinsics.checkNotNullParameter(mOptionsPopupWindow, "$mOptionsPopupWindow");
        functionReport2.a();
        // The popup closes only after the report function returns, so a throw leaves it showing.
        mOptionsPopupWindow.dismiss();
    }
}
