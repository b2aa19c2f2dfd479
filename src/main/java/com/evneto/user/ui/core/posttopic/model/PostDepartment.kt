/*
 * Carries one department as Gson parses it from JSON and passes it between Android components as a
 * Parcelable. The secondary constructor reads fields back in exactly the order writeToParcel
 * writes them, so the two must always change together.
 */
package com.evneto.user.ui.core.posttopic.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PostDepartment(
    @SerializedName("id")
    val id : Int,
    @SerializedName("department_name")
    val name : String?,
    @SerializedName("thumbnail_image_url")
    val thumbnailImage : String?,
    @SerializedName("banner_image_url")
    val bannerImage : String?,
    @SerializedName("level_name")
    val levelName : String?
): Parcelable{
    /**
     * position is not written to the parcel, so an unparceled copy always starts at 0.
     */
    var position = 0
    var isSelected = false
    var count = 0
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
        // The byte 1 written by writeToParcel reads back as true, and any nonzero byte counts as
        // selected.
        isSelected = parcel.readByte() != 0.toByte()
        count = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(thumbnailImage)
        parcel.writeString(bannerImage)
        parcel.writeString(levelName)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostDepartment> {
        override fun createFromParcel(parcel: Parcel): PostDepartment {
            return PostDepartment(parcel)
        }

        override fun newArray(size: Int): Array<PostDepartment?> {
            return arrayOfNulls(size)
        }
    }

}
