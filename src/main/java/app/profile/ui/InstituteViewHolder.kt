/*
 * Fills one institute row with the name, the degree and study, the dates and an optional grade,
 * and hooks up the row's click.
 */
package app.profile.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.profile.detail.model.InstituteInfo
import com.evneto.user.R

/**
 * One institute of the profile's list; a tap on the row goes to itemClickListener.
 */
class InstituteViewHolder(
    itemView: View,
    @JvmField val itemClickListener: ItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    interface ItemClickListener {
        fun onItemClick(instituteInfo: InstituteInfo)
    }

    fun bind(instituteInfo: InstituteInfo) {
        itemView.findViewById<TextView>(R.id.tvInstituteName).text = instituteInfo.name
        // The two values are joined with a comma: degree BSc and study Physics show as "BSc,
        // Physics".
        itemView.findViewById<TextView>(R.id.tvDegree).text = instituteInfo.degree + ", " + instituteInfo.study
        // Without an end date only the start is shown.
        itemView.findViewById<TextView>(R.id.tvDuration).text =
            if (instituteInfo.endDate.isNullOrEmpty()) instituteInfo.startDate
            else instituteInfo.startDate + " - " + instituteInfo.endDate
        val tvGrade = itemView.findViewById<TextView>(R.id.tvGrade)
        if (instituteInfo.grade.isNullOrEmpty()) {
            tvGrade.visibility = View.GONE
        } else {
            // Set back to VISIBLE because a recycled row may have been hidden for an earlier
            // institute.
            tvGrade.visibility = View.VISIBLE
            tvGrade.text = instituteInfo.grade
        }
        // Replaced on every bind, so a recycled row reports the institute it shows now.
        itemView.setOnClickListener(InstituteClickListener(this, instituteInfo))
    }
}
