/*
 * Forwards a tap in a comment options sheet to its listener's onEditClick, then dismisses the
 * sheet.
 */
package app.feature.post.dialogclick;

import android.view.View;

public final class ConfirmPostClickListener implements View.OnClickListener {

    public final CommentOptionsSheet owner;

    public ConfirmPostClickListener(CommentOptionsSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CommentOptionsSheet owner = this.owner;

        CommentOptionsSheet.CommentOptionsListener listener = owner.listener;
        // The listener is optional. With none set, the tap only closes the sheet.
        if (listener != null) {
            listener.onEditClick();
        }

        owner.dismiss();
    }
}
