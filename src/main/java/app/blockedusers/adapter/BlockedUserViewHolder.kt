/*
 * Holds one blocked-user row's name and unblock text views, found once when the holder is created,
 * plus the adapter's listener.
 */
package app.blockedusers.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R

class BlockedUserViewHolder(itemView: View, val unblockListener: BlockedUsersAdapter.OnUnblockClickListener) :
    RecyclerView.ViewHolder(itemView) {

    val userNameView: TextView = itemView.findViewById(R.id.tvUserName)
    val unblockButton: TextView = itemView.findViewById(R.id.tvUnblock)


}
