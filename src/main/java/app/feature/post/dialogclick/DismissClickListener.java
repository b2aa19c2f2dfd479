/*
 * Closes a comment options sheet on tap, with no event logging and no listener callback.
 */
package app.feature.post.dialogclick;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final CommentOptionsSheet owner;

    public DismissClickListener(CommentOptionsSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CommentOptionsSheet owner = this.owner;
        owner.dismiss();
    }
}
