/*
 * Looks up each row's subviews once when the holder is created, so LeaderboardAdapter reuses these
 * references on every bind instead of searching the view tree again.
 */
package app.leaderboard.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import de.hdodenhof.circleimageview.CircleImageView

class LeaderboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val profileImage: CircleImageView = itemView.findViewById(R.id.civUserProfilePic)
    val nameText: TextView = itemView.findViewById(R.id.tvUserName)
    val levelDepartmentText: TextView = itemView.findViewById(R.id.tvLevelDepartment)
    val pointsText: TextView = itemView.findViewById(R.id.tvPoints)
    /**
     * Holds the numbered rank for rows past the top three; it is hidden whenever a medal shows.
     */
    val positionLayout: FrameLayout = itemView.findViewById(R.id.flPosition)
    val positionText: TextView = itemView.findViewById(R.id.tvPosition)
    val medalImage: ImageView = itemView.findViewById(R.id.ivMedal)
}
