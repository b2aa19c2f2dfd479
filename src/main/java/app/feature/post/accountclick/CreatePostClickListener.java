/*
 * Handles a tap on the create-post control of a header row. The type of the holder's click
 * listener decides what happens. A TimestampListener gets the header's count through onTimestamp
 * after a create_department_post event is logged. A PostListener gets onLoadMore after a
 * create_network_post event.
 */
package app.feature.post.accountclick;

import android.view.View;

import com.evneto.user.common.KampusApplication;

import app.campus.home.CampusHeaderItem;
import app.ui.post.PostClickListener;
import app.ui.post.PostListener;
import app.ui.post.TimestampListener;

public final class CreatePostClickListener implements View.OnClickListener {

    public final CreatePostViewHolder owner;

    public final CampusHeaderItem postData;

    public CreatePostClickListener(CreatePostViewHolder owner, CampusHeaderItem postData) {
        this.owner = owner;
        this.postData = postData;
    }

    @Override
    public final void onClick(View view) {
        CreatePostViewHolder owner = this.owner;

        CampusHeaderItem postData = this.postData;
        PostClickListener clickListener = owner.getClickListener();
        // TimestampListener is checked first, so a listener that implements both interfaces only
        // takes this branch. A listener that implements neither gets no call, and nothing is
        // logged.
        if (clickListener instanceof TimestampListener) {
            KampusApplication.Companion companion = KampusApplication.Companion;
            companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("create_department_post");

            ((TimestampListener) owner.getClickListener()).onTimestamp(postData.getHeaderCount());
        } else if (clickListener instanceof PostListener) {
            KampusApplication.Companion companion2 = KampusApplication.Companion;
            companion2.getInstance().getAppComponent().getSessionStore().logBasicEvent("create_network_post");

            ((PostListener) owner.getClickListener()).onLoadMore();
        }
    }
}
