/*
 * Adds an image slider and a row of page dots to the shared post row binding. bind fills the
 * ViewPager2 with an ImageSliderAdapter over the post's images. When there are two or more images,
 * it builds one dot ImageView per image into both dotsLayout and dotViews and registers
 * pageChangeCallback, which highlights the dot whose index matches the selected page. dotCount and
 * dotViews must agree, because the callback walks the first dotCount entries and then indexes
 * dotViews by page position.
 */
package app.campus.post.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.viewpager2.widget.ViewPager2

import com.evneto.user.R

import app.ui.post.ImageSliderAdapter
import app.ui.post.PostClickListener
import app.forum.model.PostItem

abstract class PostImageViewHolder(
    itemView: View,
    val postListener: PostClickListener
) : PostViewHolder(itemView, postListener) {
    val viewPager: ViewPager2 = itemView.findViewById(R.id.vpImageSlider)
    val dotsLayout = itemView.findViewById<LinearLayout>(R.id.llSliderDots)
    var dotCount = 0
    val dotViews = ArrayList<ImageView>()
    /**
     * Resets every dot to inactive, then activates the dot at the selected index; for example,
     * with 3 dots and page 2 selected, dots 0 and 1 end inactive and dot 2 active.
     */
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (dotCount > 0) {
                var i = 0
                while (i < dotCount) {
                    dotViews[i].setImageDrawable(
                        AppCompatResources.getDrawable(itemView.getContext(), R.drawable.non_active_image_dot)
                    )
                    i++
                }
            }
            dotViews[position].setImageDrawable(
                AppCompatResources.getDrawable(itemView.getContext(), R.drawable.active_image_dot)
            )
        }
    }

    /**
     * Registers only when there are at least two dots, the same case in which bind shows the dot
     * row.
     */
    fun registerPageCallback() {
        if (dotCount > 1) {
            viewPager.registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    fun unregisterPageCallback() {
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun bind(post: PostItem, position: Int) {
        super.bind(post, position)

        val images = post.images
        if (images == null || images.isEmpty()) {
            viewPager.visibility = View.GONE
        } else {
            viewPager.visibility = View.VISIBLE
            // The click callback captures the position passed to bind, not the holder's later
            // adapter position.
            val adapter = ImageSliderAdapter(images, PostImageClickListener(this, position))
            viewPager.adapter = adapter

            // Old dots are removed from the layout and from dotViews on rebind.
            // New dots are then appended, so on a recycled holder, index i points at the current
            // view.
            dotsLayout.removeAllViews()
            dotViews.clear()
            if (images.size > 1) {
                dotCount = images.size
                dotsLayout.visibility = View.VISIBLE
                if (dotCount > 0) {

                    for (i in 0 until dotCount) {
                        val imageView = ImageView(itemView.context)
                        imageView.setImageDrawable(
                            AppCompatResources.getDrawable(itemView.context, R.drawable.non_active_image_dot)
                        )
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Margins are in pixels: 8 on each side, so neighbouring dots sit 16
                        // pixels apart.
                        layoutParams.setMargins(16 / 2, 0, 16 / 2, 0)

                        dotViews.add(imageView)
                        dotsLayout.addView(dotViews[i], layoutParams)
                    }
                }
                // The first dot starts active; the callback then moves the highlight as pages are
                // selected.
                dotViews[0].setImageDrawable(
                    AppCompatResources.getDrawable(itemView.context, R.drawable.active_image_dot)
                )
                viewPager.registerOnPageChangeCallback(pageChangeCallback)
            } else {
                // With a single image no dots are shown and dotCount is zero, so
                // registerPageCallback does nothing.
                dotsLayout.visibility = View.GONE
                dotCount = 0
            }
        }
    }
}
