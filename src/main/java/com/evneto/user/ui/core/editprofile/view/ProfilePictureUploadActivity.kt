/*
 * Previews a cropped, compressed profile picture passed as a Uri in the "key_profile_pic" extra,
 * and hands the confirm tap to ConfirmUploadClickListener. EditProfileActivity starts the upload
 * only if this screen finishes with RESULT_OK.
 */
package com.evneto.user.ui.core.editprofile.view

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.widget.TextView

import app.editprofile.listeners.ConfirmUploadClickListener
import com.evneto.user.R
import com.evneto.user.ui.base.BaseActivity

import de.hdodenhof.circleimageview.CircleImageView

class ProfilePictureUploadActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_picture_upload)
    }

    /**
     * Reads the extra on every resume. A missing Uri cancels at once, so the caller uploads
     * nothing.
     */
    override fun onResume() {

        super.onResume()

        val uriPath = intent.getParcelableExtra<Uri>("key_profile_pic")

        when (uriPath) {

            null -> {

                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            else -> {

                setupToolbarTitle(findViewById(R.id.toolbar), getString(R.string.upload_photo))

                findViewById<CircleImageView>(R.id.civProfileImage).setImageURI(uriPath)

                findViewById<TextView>(R.id.tvSave).setOnClickListener(
                    ConfirmUploadClickListener(this)
                )
            }
        }
    }
}
