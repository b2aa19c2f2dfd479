/*
 * Turns each incoming FCM data message into a system notification. The title and body come from
 * data fields, and optional JSON under fcm_data is parsed into FcmData and attached to the
 * HomeActivity tap intent. On a token refresh, it marks the cached registration as stale and, when
 * a user is logged in, starts FcmRegistrationService to register the new token.
 */
package com.evneto.user.service.fcm

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import app.fcm.token.model.FcmData
import com.evneto.user.ui.core.home.view.HomeActivity
import java.util.regex.Pattern

class FcmMessageListener : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A missing title or body becomes an empty string rather than null.
        var strTitle: String = remoteMessage.data["title"] ?: ""
        var strMessage: String = remoteMessage.data["body"] ?: ""
        var gson: FcmData? = null

        if (remoteMessage.data.containsKey("fcm_data")) {
            // Malformed JSON makes Gson throw out of onMessageReceived, so no notification is
            // shown.
            gson = Gson().fromJson(
                remoteMessage.data["fcm_data"],
                FcmData::class.java
            )
        }
        // The regex matches a literal backslash followed by n. A body that arrives as the text
        // a\nb becomes "a", a line break, then "b".
        var p = Pattern.compile("\\\\n")
        var newMsgStr = p.matcher(strMessage).replaceAll("\n")

        val style = NotificationCompat.BigTextStyle()
        style.bigText(strMessage)
        val builder = NotificationCompat.Builder(this, "circleliner_notification_1")
        builder.setSmallIcon(R.drawable.ic_kampus_logo_white)
        builder.setColor(ContextCompat.getColor(this@FcmMessageListener, R.color.black))
        builder.setContentTitle(strTitle)
        builder.setContentText(newMsgStr)
        builder.setStyle(style)
        builder.setOngoing(false)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            builder.setPriority(NotificationManagerCompat.IMPORTANCE_MAX)
        }
        val intent1: Intent
        intent1 = Intent(this, HomeActivity::class.java)
        intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        println("handleNotification $gson")
        if (gson != null) {
            intent1.putExtra("fcm_data", gson)
        }
        var pendingIntent: PendingIntent? = null
        // Request code 123 with FLAG_UPDATE_CURRENT gives every message the same PendingIntent.
        // The latest fcm_data extra therefore replaces the extra behind older notifications that
        // are still shown.
        pendingIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                this@FcmMessageListener, 123,
                intent1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this@FcmMessageListener, 123,
                intent1, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel is created again before each post, which is harmless because an existing
            // id is not duplicated.
            KampusApplication.instance.createNotificationChannel()
        }

        val notification = builder.build()
        val mNotificationManager: NotificationManagerCompat
        val context: Context = KampusApplication.instance


        mNotificationManager = NotificationManagerCompat.from(context)
        // The current time in milliseconds, truncated to Int, gives each message its own
        // notification id. Two messages in the same millisecond would share an id, and the second
        // would replace the first.
        val id = System.currentTimeMillis().toInt()
        mNotificationManager.notify(id, notification)
    }

    override fun onNewToken(newToken: String) {
        // The flag is cleared before anything else. If the user is logged out or starting the
        // service fails, registration stays marked as not done.
        KampusApplication.instance.appComponent.cacheStore.fcmRegistered = false
        try {

            if (KampusApplication.instance.appComponent.cacheStore.isLoggedIn) {

                val intent = Intent(this@FcmMessageListener, FcmRegistrationService::class.java)
                startService(intent)
            }
        } catch (e: Exception) {
            // Exceptions are recorded rather than rethrown, so a failed service start does not
            // crash token handling.
            KampusApplication.instance.appComponent.sessionStore.recordException(e)
        }
    }
}
