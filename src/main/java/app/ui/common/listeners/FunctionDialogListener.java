package app.ui.common.listeners;

import android.view.View;

import c.b.a.f_2;
import c.b.a.o;

import i.m.a.a;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the supplied function, then closes the dialog.
 */
public final class FunctionDialogListener implements View.OnClickListener {
    public final a function;
    public final f_2 dialog;

    public FunctionDialogListener(a function, f_2 dialog) {
        this.function = function;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        a function2 = this.function;
        o dialog2 = this.dialog;
        Intrinsics.checkNotNullParameter(function2, "$function");
        Intrinsics.checkNotNullParameter(dialog2, "$dialog");
        function2.a();
        // Dismiss follows the function; if the function throws, the dialog stays open.
        dialog2.dismiss();
    }
}
