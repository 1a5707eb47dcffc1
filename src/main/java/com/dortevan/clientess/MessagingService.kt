/*
 * Turns each incoming push message into a notification only when notifications are enabled and the
 * user is not logged out. The base handler runs first either way, and missing ID, Count or Message
 * keys become empty strings.
 */
package com.dortevan.clientess

import com.google.firebase.messaging.RemoteMessage
import com.dortevan.esslib.firebase.BaseMessagingService
import com.dortevan.esslib.ui.ClientESSApplication

class MessagingService : BaseMessagingService() {
    override fun onMessageReceived(msg: RemoteMessage) {
        super.onMessageReceived(msg)

        if (ClientESSApplication.instance.areNotificationsEnabled() && !ClientESSApplication.instance.isLoggedOut()) {
            val data = msg.data

            val id = data["ID"] ?: ""
            val count = data["Count"] ?: ""
            val message = data["Message"] ?: ""
            generateNotification(this, id, count, message)
        }
    }
}
