/*
 * Shows a bottom-sheet dialog in which the current privacy value marks one of two rows as
 * selected. Taps on either row or on the close icon go to separate listener objects that each
 * receive this fragment. The style is set in onCreate, before any view exists, and the markers are
 * set in onViewCreated from the privacy field. privacyListener starts null and is set from
 * outside.
 */
package app.createpost.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.mvp.base.BaseDialogFragment
import app.ui.common.listeners.ResultCallback
import com.evneto.user.R

/**
 * Bottom sheet for choosing post visibility, where privacy 2 means campus and any other value
 * means public. The default lets the system re-create the sheet; it then shows public.
 */
class PostPrivacyFragment(var privacy: Int = 1) : BaseDialogFragment() {

    //Interface used to select privacy
    @JvmField var privacyListener: ResultCallback<in Int>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_post_privacy, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(DismissDialogClickListener(this))
        // INVISIBLE rather than GONE keeps the space of both markers, so the rows keep the same
        // layout whichever one is selected.
        if (privacy == 2) {
            requireView().findViewById<ImageView>(R.id.ivPublicSelected).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.ivCampusSelected).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.ivPublicSelected).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivCampusSelected).visibility = View.INVISIBLE
        }
        requireView().findViewById<RelativeLayout>(R.id.rlPublic)
            .setOnClickListener(SelectPublicVisibilityListener(this))
        requireView().findViewById<RelativeLayout>(R.id.rlCampus)
            .setOnClickListener(SelectCampusVisibilityListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // rather than in a view callback.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }
}
