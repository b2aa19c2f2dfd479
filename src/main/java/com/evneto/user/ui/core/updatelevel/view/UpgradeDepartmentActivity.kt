/*
 * Shows a screen for upgrading the user's department. It reads the profile from the launching
 * intent, then fills in the department name and logo, the user name, the level and the profile
 * photo. Taps on the upgrade text go to UpgradeDepartmentClickListener, which is given this
 * activity.
 */
package com.evneto.user.ui.core.updatelevel.view

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ui.updatelevel.department.UpgradeDepartmentClickListener
import com.bumptech.glide.Glide
import com.evneto.user.R
import app.profile.ProfileInfo
import com.evneto.user.ui.base.BaseActivity
import com.makeramen.roundedimageview.RoundedImageView
import de.hdodenhof.circleimageview.CircleImageView

internal class UpgradeDepartmentActivity : BaseActivity() {

    private lateinit var profileInfo: ProfileInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade_kampus)
        // Callers must put a ProfileInfo under key_profile_info, because the lateinit field is
        // read just below and an unset field throws on that first read.
        if (intent.hasExtra("key_profile_info")) {
            profileInfo = intent.getSerializableExtra("key_profile_info") as ProfileInfo
        }
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), R.string.upgrade_department)
        val tvDepartmentName: TextView = findViewById(R.id.tvDepartmentName)
        tvDepartmentName.text = profileInfo.department.name

        // Department logo, with the campus icon as placeholder and error image
        profileInfo.department.logo?.let { departmentLogo ->
            Glide.with(this)
                .asDrawable()
                .load(departmentLogo)
                .placeholder(R.drawable.ic_campus)
                .error(R.drawable.ic_campus)
                .into(findViewById<RoundedImageView>(R.id.ivDepartment))
        }

        val tvUserName: TextView = findViewById(R.id.tvUserName)
        tvUserName.text = profileInfo.fullName

        val tvLevel: TextView = findViewById(R.id.tvLevel)
        tvLevel.text = profileInfo.levelName

        // The photo URL is the fixed image base with the profile's picture name appended as is;
        // the black profile icon shows while loading and on failure.
        val profileUrl = "https://cdn.studentapp.example/images/" + profileInfo.profilePicture

        Glide.with(this)
            .asDrawable()
            .load(profileUrl)
            .placeholder(R.drawable.ic_profile_pic_black)
            .error(R.drawable.ic_profile_pic_black)
            .into(findViewById<CircleImageView>(R.id.civProfileImage))

        val tvUpgrade: TextView = findViewById(R.id.tvUpgrade)
        tvUpgrade.setOnClickListener(UpgradeDepartmentClickListener(this))
    }
}
