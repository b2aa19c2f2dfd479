/*
 * Tap handler that holds one EditCommentSheet and only calls dismiss on it; no request is sent
 * again.
 */
package app.comment.reply;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Closes the edit sheet.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final EditCommentSheet sheet;

    public RetryClickListener(EditCommentSheet editCommentSheet) {
        this.sheet = editCommentSheet;
    }

    @Override
    public final void onClick(View view) {
        EditCommentSheet sheet = this.sheet;
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        sheet.dismiss();
    }
}
