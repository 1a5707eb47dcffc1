/*
 * Base Firebase messaging service that registers each new token with the server and provides a
 * static helper to post a message notification. generateNotification reads the LED and vibrate
 * preferences and builds a notification whose tap opens ClientESSActivity with the message extras.
 * It then stores the badge count and broadcasts it locally. When the message is non-empty, it
 * creates the channel on API 26 and later and posts the notification. onMessageReceived only logs
 * the data payload.
 */
package com.dortevan.esslib.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dortevan.esslib.R
import com.dortevan.esslib.ui.ClientESSActivity
import com.dortevan.esslib.utils.ServerUtilities

abstract class BaseMessagingService : FirebaseMessagingService() {

    companion object {
        const val TAG = "FbMessagingService"

        /**
         * Used as the preference key, the local broadcast action and the intent extra name.
         */
        private const val BADGE_COUNT = "BadgeCount"

        @JvmStatic
        private fun getPendingIntent(context: Context, id: String, count: String, message: String): PendingIntent {
            val intent = Intent(context, ClientESSActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("is_message", true)
                putExtra("count", count)
                putExtra("id", id)
                putExtra("message", message)
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        @JvmStatic
        private fun getSimple(context: Context, id: String, count: String, message: String, blink: Boolean): NotificationCompat.Builder {
            return NotificationCompat.Builder(context, "Default")
                    .setSmallIcon(R.drawable.ic_notif_icon)
                    .setAutoCancel(true)
                    .setContentTitle("New " + context.getString(R.string.app_name) + " Message")
                    .setContentText(message)
                    .setContentIntent(getPendingIntent(context, id, count, message))
        }

        @JvmStatic
        fun generateNotification(context: Context, id: String, count: String, message: String) {
            val led = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notification_led", true)
            val vibrate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notification_vibrate", true)

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notification = getSimple(context, id, count, message, led).build()
            if (vibrate) {
                // Assigns rather than ORs, so this replaces any existing defaults.
                notification.defaults = Notification.DEFAULT_VIBRATE
            }
            if (led) {
                // Same value as the channel light colour below. These per-notification LED fields
                // are honoured only below API 26; from then on the channel's settings control the
                // lights.
                notification.ledARGB = -0xff55cd
                notification.flags = notification.flags or Notification.FLAG_SHOW_LIGHTS
                notification.ledOnMS = 300
                notification.ledOffMS = 100
            }

            val intent = Intent(BADGE_COUNT)
            // Any failure here is swallowed so the notification is still posted.
            try {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(BADGE_COUNT, count).apply()
                intent.putExtra(BADGE_COUNT, count)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } catch (ignore: Exception) {
            }

            if (!TextUtils.isEmpty(message)) {
                // Creating a channel that already exists leaves its light settings as they were,
                // so enableLights reflects the preference as it stood when the channel was first
                // created.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationChannel = NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT)
                    notificationChannel.enableLights(led)
                    notificationChannel.lightColor = -0xff55cd
                    notificationManager.createNotificationChannel(notificationChannel)
                }
                // Fixed id 0, so each new message replaces the previous notification.
                notificationManager.notify(0, notification)
            }
        }
    }

    /**
     * Builds no notification itself.
     */
    override fun onMessageReceived(msg: RemoteMessage) {
        super.onMessageReceived(msg)

        val data = msg.data
        if (data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: $data")
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "Token: $token")
        // Sends every refreshed token to the server together with the mobile_app_name string.
        ServerUtilities.register(this, token, getString(R.string.mobile_app_name))
    }
}
