/*
 * Holds an item_mail row, the shared mail click listener, and the row's context used while
 * binding.
 */
package app.mail.inbox.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MailViewHolder(itemView: View, val itemClickListener: InboxFragment.OnMailSelectedListener) : RecyclerView.ViewHolder(itemView){
    val context: Context = itemView.context
}
