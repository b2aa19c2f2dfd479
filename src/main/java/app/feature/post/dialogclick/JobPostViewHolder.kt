/*
 * Binds a job post: the bindTitle override puts the title into the position field, and bind adds
 * the headline, a topic label prefixed with the job type, and the company and salary from
 * campusJob.
 */
package app.feature.post.dialogclick

import android.view.View
import android.widget.TextView
import app.campus.post.holder.PostViewHolder
import app.forum.model.PostItem
import app.ui.post.PostClickListener
import com.evneto.user.R

class JobPostViewHolder(
        itemView: View,
        campusContentClickListener: PostClickListener
) : PostViewHolder(itemView, campusContentClickListener) {
	val clickListener = campusContentClickListener
	
	private val jobPositionView = itemView.findViewById<TextView>(R.id.tvJobPositionValue)
	private val jobCompanyView = itemView.findViewById<TextView>(R.id.tvJobCompanyValue)
	private val jobSalaryView = itemView.findViewById<TextView>(R.id.tvJobSalaryValue)
	
	override fun bindTitle(position: Int) {
		jobPositionView.setText(post.title)
	}
	
	override fun bind(post: PostItem, position: Int) {
		super.bind(post, position)
		bindHeadline()
		
		val postTopicView = itemView.findViewById<TextView>(R.id.tvTopic)
		
		// jobType 1, 2 and 3 map to Full Time, Part Time and Freelancer; any other value, or a
		// null campusJob, gives an empty prefix, so topic Design shows as " Design" with a leading
		// space.
		postTopicView.setText(when(post.campusJob?.jobType) {
			1 -> "Full Time"
			2 -> "Part Time"
			3 -> "Freelancer"
			else -> ""
		}+" "+ post.topicInfo.topicName)
		postTopicView.setOnClickListener(PostMapClickListener(this, post))
		
		jobCompanyView.setText(post.campusJob?.companyName)
		jobSalaryView.setText(post.campusJob?.salary)
	}
}
