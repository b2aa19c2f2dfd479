/*
 * Holds a row view and the PostListener that row callbacks report to.
 */
package app.campus.post.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.ui.post.PostListener

class CampusContentViewHolder(
    itemView: View,
    val contentListener: PostListener
) : RecyclerView.ViewHolder(itemView)
