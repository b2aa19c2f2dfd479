package app.campus.post.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.ui.common.listeners.ResultCallback

/**
 * A bare holder that keeps the item view and the callback that receives a string selection.
 */
class StringItemViewHolder(
    itemView: View,
    val clickListener: ResultCallback<String>
) : RecyclerView.ViewHolder(itemView)
