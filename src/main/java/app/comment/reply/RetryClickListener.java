package app.comment.reply;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends a retry tap on the edit sheet to the sheet's own handler.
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
        sheet.u3();
    }
}
