/*
 * Request body naming the one notification to mark as seen.
 */
package app.notification.model

import com.google.gson.annotations.SerializedName

data class NotificationSeenRequest (@SerializedName("notification_id")
                                    val notificationId: String)
