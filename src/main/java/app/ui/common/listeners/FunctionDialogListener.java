/*
 * A click handler that invokes a supplied action and then dismisses the given dialog, keeping that
 * order on every click.
 */
package app.ui.common.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionDialogListener implements View.OnClickListener {
    public final Function0 function;
    public final AlertDialog dialog;

    public FunctionDialogListener(Function0 function, AlertDialog dialog) {
        this.function = function;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Function0 function2 = this.function;
        AppCompatDialog dialog2 = this.dialog;
        // Both captured references are null-checked on each click, before any side effect.
        Intrinsics.checkNotNullParameter(function2, "$function");
        Intrinsics.checkNotNullParameter(dialog2, "$dialog");
        // If the action throws, the dismiss below is skipped and the dialog remains shown.
        function2.invoke();
        dialog2.dismiss();
    }
}
