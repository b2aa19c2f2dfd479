package app.ui.common.listeners;

import android.view.View;

import c.b.a.f_2;
import c.b.a.o;

import kotlin.jvm.internal.Intrinsics;

/**
 * Closes the given dialog on click; it performs no other work.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final f_2 dialog;

    public DialogDismissListener(f_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        o dialog2 = this.dialog;
        Intrinsics.checkNotNullParameter(dialog2, "$dialog");
        dialog2.dismiss();
    }
}
