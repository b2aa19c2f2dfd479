/*
 * Binds a list of blocked users into rows. Each row shows the user name, and tapping its unblock
 * text reports the row position and the user's uuid to the adapter's listener. The item count and
 * every bound row are read straight from the list passed in.
 */
package app.blockedusers.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.blockedusers.model.BlockedUser
import com.evneto.user.R

class BlockedUsersAdapter(val items: ArrayList<BlockedUser>, val listener: OnUnblockClickListener) :
    RecyclerView.Adapter<BlockedUserViewHolder>() {

    interface OnUnblockClickListener {
        fun onUnblockClicked(position: Int, uuid: String)
    }

    override fun onBindViewHolder(holder: BlockedUserViewHolder, position: Int) {
        val item = items[position]
        holder.userNameView.text = item.userName
        holder.unblockButton.setOnClickListener {
            // Sends the position the row had when it was bound, together with the uuid of the user
            // shown.
            listener.onUnblockClicked(position, item.uuid)
        }
    }

    override fun getItemCount(): Int {
        return this.items.size;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedUserViewHolder {
        return BlockedUserViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_blocked_user, parent, false), this.listener
        )
    }


}
