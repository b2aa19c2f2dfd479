/*
 * Closes a post options sheet on tap, with no event logging and no listener callback.
 */
package app.feature.post.dialogclick;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final PostOptionsSheet owner;

    public DismissDialogClickListener(PostOptionsSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PostOptionsSheet owner = this.owner;
        owner.dismiss();
    }
}
