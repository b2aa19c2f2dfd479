/*
 * Shows a bottom-sheet dialog for the profile picture with camera and gallery options, plus a
 * remove-photo option when a photo exists. The caller sets hasProfilePhoto and genderSelection as
 * plain properties after construction. onViewCreated reads hasProfilePhoto to decide whether the
 * remove option is shown and given a listener, so the flag must be set before the view is created.
 */
package app.editprofile.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.mvp.base.BaseDialogFragment
import app.ui.common.listeners.ResultCallback
import com.evneto.user.R

class EditProfilePhotoSheet : BaseDialogFragment() {

    var hasProfilePhoto: Boolean = false
    /**
     * Nullable result callback that stays null unless the caller assigns it.
     */
    var genderSelection: ResultCallback<Int>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.bottomsheet_edit_profile_pic, container,
            true
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each option dismisses the sheet and then reports its code.
        requireView().findViewById<TextView>(R.id.tvOpenCamera).setOnClickListener(OptionOneClickListener(this))
        requireView().findViewById<TextView>(R.id.tvOpenGallery).setOnClickListener(OptionTwoClickListener(this))
        if (hasProfilePhoto) {
            requireView().findViewById<TextView>(R.id.tvRemovePhoto).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvRemovePhoto).setOnClickListener(OptionThreeClickListener(this))
        } else {
            requireView().findViewById<TextView>(R.id.tvRemovePhoto).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }
}
