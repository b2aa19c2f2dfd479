/*
 * Handles an edit tap in a comment options sheet. It logs through the application component's
 * session store and calls back through the sheet's optional listener.
 */
package app.feature.post.dialogclick;

import android.view.View;

import com.evneto.user.common.KampusApplication;

/**
 * Logs the edit event, closes the sheet, then calls onEditClick on the listener.
 */
public final class EditPostClickListener implements View.OnClickListener {

    public final CommentOptionsSheet owner;

    public EditPostClickListener(CommentOptionsSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CommentOptionsSheet owner = this.owner;

        KampusApplication.Companion companion = KampusApplication.Companion;
        // This event name is the same one the post options sheet's edit handler logs, so taps from
        // both sheets count as one event.
        companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("edit_post_clicked");

        // The callback runs only after dismiss has been called. If the listener is null, only
        // logging and dismissal happen.
        owner.dismiss();
        CommentOptionsSheet.CommentOptionsListener listener = owner.listener;
        if (listener != null) {
            listener.onEditClick();
        }
    }
}
