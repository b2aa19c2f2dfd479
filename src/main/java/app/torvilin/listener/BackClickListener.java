/*
 * Responds to a tap by having the held activity show its suggest-department sheet; the clicked
 * view is ignored and the tap has no other effect.
 */
package app.torvilin.listener;

import android.view.View;

import com.evneto.user.ui.auth.torvilin.view.TorviLinActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {

    public final TorviLinActivity activity;

    public BackClickListener(TorviLinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        TorviLinActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showSuggestDepartmentSheet();
    }
}
