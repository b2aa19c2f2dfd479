/*
 * Binds a fixed list of leaderboard users into rows held by LeaderboardViewHolder, filling in the
 * name, the level and department, the points and the profile picture. The list order is used as
 * the rank: the first three rows show a medal image and every later row shows a numbered position.
 */
package app.leaderboard.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.leaderboard.model.LeaderboardUser
import com.bumptech.glide.Glide
import com.evneto.user.R

class LeaderboardAdapter(private val leaderboardUsers: List<LeaderboardUser>) :
    RecyclerView.Adapter<LeaderboardViewHolder>() {


    override fun getItemCount() = leaderboardUsers.size

    override fun onBindViewHolder(holder: LeaderboardViewHolder, position: Int) {

        // Position doubles as rank, so the list must already be sorted best first.
        val leaderboardUser = leaderboardUsers[position]

        holder.nameText.text = leaderboardUser.userName
        holder.levelDepartmentText.text =
            "${leaderboardUser.levelName} \u2022 ${leaderboardUser.departmentName}"
        holder.pointsText.text =
            holder.itemView.context.getString(R.string.points, leaderboardUser.point)

        // A null or empty picture id shows the default icon without loading anything over the
        // network; otherwise Glide shows that same icon while the image loads.
        if (leaderboardUser.profilePicId.isNullOrEmpty()) {
            holder.profileImage.setImageResource(R.drawable.ic_profile_pic_black)
        } else {
            Glide.with(holder.itemView.context).asDrawable()
                .load("https://cdn.studentapp.example/images/" + leaderboardUser.profilePicId)
                .placeholder(R.drawable.ic_profile_pic_black)
                .fallback(R.drawable.ic_profile_pic_black)
                .into(holder.profileImage)
        }

        // Rows are recycled, so every branch sets the visibility of both the medal and the
        // position layout; setting only one would leave a medal or number from an earlier row.
        when (position) {
            0 -> {
                holder.medalImage.visibility = View.VISIBLE
                holder.medalImage.setImageResource(R.drawable.ic_1st_medal)
                holder.positionLayout.visibility = View.GONE
            }
            1 -> {
                holder.medalImage.visibility = View.VISIBLE
                holder.medalImage.setImageResource(R.drawable.ic_2nd_medal)
                holder.positionLayout.visibility = View.GONE
            }
            2 -> {
                holder.medalImage.visibility = View.VISIBLE
                holder.medalImage.setImageResource(R.drawable.ic_3rd_medal)
                holder.positionLayout.visibility = View.GONE
            }
            else -> {
                holder.medalImage.visibility = View.GONE
                holder.positionLayout.visibility = View.VISIBLE
                // Position is zero-based, so the fifth row (position 4) shows "5".
                holder.positionText.text = (position + 1).toString()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return LeaderboardViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_leaderboard_user,
                parent,
                false
            )
        )
    }
}
