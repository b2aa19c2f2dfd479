/*
 * Gson model of one level; isSelected is a mutable flag for on-screen selection, defaulting to
 * false.
 */
package app.auth.level.model

import com.google.gson.annotations.SerializedName

data class Level(

    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("level_name")
    val levelName: String? = null,

    @SerializedName("level_icon")
    val levelIcon: String? = null,

    var isSelected: Boolean = false
)
