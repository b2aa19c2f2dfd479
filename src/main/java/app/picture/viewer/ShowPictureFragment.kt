/*
 * Shows one image full-size: the URL from the "key_image_url" argument is loaded by Glide into the
 * profile image view, and the close icon gets a PictureCloseClickListener built with this
 * fragment. Hosts take part through the nested CloseListener, held in closeListener.
 */
package app.picture.viewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.evneto.user.R
import app.mvp.base.BaseFragment

class ShowPictureFragment : BaseFragment() {

    var closeListener: CloseListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_show_picture, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val id = arguments?.getString("key_image_url")
        // With no arguments or no such key, nothing is loaded and the image view keeps whatever
        // its layout sets.
        id?.let {
            Glide.with(requireContext())
                .asDrawable()
                .load(it).into(view.findViewById<ImageView>(R.id.ivProfileImage))
        }

        // The host must assign closeListener before the tap, to dismiss the fragment.
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener(PictureCloseClickListener(this))
    }

    interface CloseListener {
        fun onClose()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
