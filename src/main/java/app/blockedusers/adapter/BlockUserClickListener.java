/*
 * Click listener that captures a view holder, a row position and that row's BlockedUser at
 * construction time. On click, it passes the position and the user's UUID to the holder's unblock
 * listener.
 */
package app.blockedusers.adapter;

import android.view.View;

import app.blockedusers.model.BlockedUser;

import kotlin.jvm.internal.Intrinsics;

public final class BlockUserClickListener implements View.OnClickListener{
    public final BlockedUserViewHolder presenter;
    public final int position;
    public final BlockedUser blockedUser;


    public BlockUserClickListener(BlockedUserViewHolder presenter, int position, BlockedUser blockedUser) {
        this.presenter=presenter;
        this.position=position;
        this.blockedUser=blockedUser;
    }

    @Override
    public final void onClick(final View it) {
        BlockedUserViewHolder holder = this.presenter;
        int adapterPosition = this.position;
        BlockedUser user = this.blockedUser;
        // Either null check throws before the unblock listener is reached, so no unblock is
        // reported.
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(user, "$blockedUser");
        holder.getUnblockListener().onUnblockClicked(adapterPosition, user.getUuid());
    }

}
