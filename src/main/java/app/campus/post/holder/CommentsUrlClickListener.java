/*
 * Passes the URL path given at construction to the holder's click listener through onResult. Each
 * listener instance therefore reports one fixed path.
 */
package app.campus.post.holder;

import android.view.View;

public final class CommentsUrlClickListener implements View.OnClickListener {
    public final StringItemViewHolder owner;
    public final String urlPath;

    public CommentsUrlClickListener(StringItemViewHolder stringItemViewHolder, String urlPath) {
        this.owner = stringItemViewHolder;
        this.urlPath = urlPath;
    }

    @Override
    public final void onClick(View view) {
        StringItemViewHolder owner = this.owner;
        String urlPath = this.urlPath;
        owner.getClickListener().onResult(urlPath);
    }
}
