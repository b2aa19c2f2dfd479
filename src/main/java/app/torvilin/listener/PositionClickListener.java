/*
 * Reports a tap on a row of a DepartmentSelectAdapter by passing the row position, captured when
 * the listener was built, to the adapter's item-click callback.
 */
package app.torvilin.listener;

import android.view.View;

import app.ui.common.listeners.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class PositionClickListener implements View.OnClickListener {

    /**
     * Holds the adapter given to the constructor; its item-click callback is looked up again on
     * every click.
     */
    public final DepartmentSelectAdapter presenter;

    public final int position;

    public PositionClickListener(DepartmentSelectAdapter adapter,
                                 int position) {
        super();
        this.presenter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        DepartmentSelectAdapter this$0 = this.presenter;
        int $position = this.position;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ResultCallback<Integer> callback = this$0.getOnItemClick();
        // When no callback is set, the tap does nothing.
        if (callback != null) {
            callback.onResult($position);
        }
    }
}
