/*
 * Binds the header row above the posts: profile image, post button and audience count. The image
 * comes from headerTitle or a local drawable, and the image and the button get click listener
 * objects built from this holder. headerCount picks how the count line reads, and large counts are
 * shortened to a K, M or B form.
 */
package app.feature.post.accountclick

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.campus.home.CampusHeaderItem
import app.ui.post.PostClickListener
import com.bumptech.glide.Glide
import com.evneto.user.R
import de.hdodenhof.circleimageview.CircleImageView
import java.text.DecimalFormat
import kotlin.math.ln
import kotlin.math.pow

class CreatePostViewHolder(itemView: View, postContentClickListener: PostClickListener) : RecyclerView.ViewHolder(itemView) {

    /**
     * Public field; the click listener objects created in bind are given this holder, not the
     * listener.
     */
    val clickListener = postContentClickListener

    fun bind(createPostData: CampusHeaderItem) {
        val itemView = itemView
        val context = itemView.context

        val civPostProfileImage = itemView.findViewById<CircleImageView>(R.id.ivProfileImage)

        civPostProfileImage.setOnClickListener(AccountSelectClickListener(this))

        // A null or empty headerTitle skips the network load; otherwise the same drawable covers
        // both loading and failure.
        if (createPostData.headerTitle.isNullOrEmpty()) {
            civPostProfileImage.setImageResource(R.drawable.ic_profile_pic_black)
        } else {
            Glide.with(context).load("https://cdn.socialapp.example/images/" + createPostData.headerTitle).placeholder(R.drawable.ic_profile_pic_black).error(R.drawable.ic_profile_pic_black).into(civPostProfileImage)
        }

        itemView.findViewById<TextView>(R.id.tvPostButton).setOnClickListener(CreatePostClickListener(this, createPostData))
        itemView.findViewById<TextView>(R.id.tvAudienceCount).apply {
            // Order matters: -1 and 0 are caught first, so the below-30 branch takes 1 to 29 and
            // any other negative value.
            when {
                createPostData.headerCount==-1L -> {
                    visibility = View.VISIBLE
                    text = context.getString(R.string.dept_count_text)
                }
                createPostData.headerCount==0L -> {
                    visibility = View.GONE
                }
                createPostData.headerCount<30 -> {
                    visibility = View.VISIBLE
                    text = context.getString(R.string.dept_user_count_static_text)
                }
                else -> {
                    visibility = View.VISIBLE
                    text = context.getString(R.string.dept_user_count_text,
                            run {
                                // Shortens large counts with a K/M/B suffix, e.g. 1.5K
                                if (createPostData.headerCount < 1000) "" + createPostData.headerCount
                                else {
                                    // The integer part of log base 1000 picks the suffix:
                                    // 2,345,678 gives about 2.12, so exp is 2, the count divides
                                    // to 2.345678, "0.#" renders 2.3 and "KMB"[1] adds M. For
                                    // counts far above 10^12, exp passes 3 and the text is empty.
                                    val exp = (ln(createPostData.headerCount.toDouble()) / ln(1000.0)).toInt()
                                    if (exp <= 3) {
                                        val format = DecimalFormat("0.#")
                                        String.format("%s%c", format.format(createPostData.headerCount / 1000.0.pow(exp.toDouble())), "KMB"[exp - 1])
                                    } else ""
                                }
                            })
                }
            }
        }
    }
}
