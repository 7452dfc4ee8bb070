/*
 * Handles Firebase Cloud Messaging traffic: incoming messages and token refreshes. Every received
 * message is posted as a notification, whether or not it has a notification payload. Tapping it
 * opens the splash screen with the data payload as extras. Title and body come from the
 * notification payload, or else from the "title" and "body" data keys. A refreshed token reaches
 * the server only when a user is signed in and the token differs from the one stored in Account.
 */
package com.jalnelia.picka.service

import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.ui.feature.splash.SplashActivity

class PickaFirebaseMessagingService : FirebaseMessagingService() {
    private val logTag = "PickaFirebaseMsgService"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(logTag, "From: ${remoteMessage.from!!}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(logTag, "Message data payload: ${remoteMessage.data}")
            scheduleJob()
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(logTag, "Message Notification Body: ${it.body}")
        }
        // Runs for every message, so a data-only message also produces a notification, with a null
        // title or body if those data keys are absent.
        showNotification(remoteMessage)
    }

    // The notification opens the splash with the data payload as string extras (as the system tray
    // does for a message that arrives in the background), so the splash reads "scenario_id".
    private fun showNotification(remoteMessage: RemoteMessage) {
        // CLEAR_TOP closes the activities above an existing splash in the task instead of stacking
        // another copy on top of them.
        val intent = Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        remoteMessage.data.forEach { (key, value) -> intent.putExtra(key, value) }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each new message
        // replaces the extras a previous unread notification would deliver.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(remoteMessage.notification?.title ?: remoteMessage.data["title"])
            .setContentText(remoteMessage.notification?.body ?: remoteMessage.data["body"])
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // The fixed id 0 makes every new notification replace the previous one instead of adding
        // another.
        NotificationManagerCompat.from(this).notify(0, notification)
    }

    override fun onNewToken(token: String) {
        Log.d(logTag, "Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    private fun scheduleJob() {
    }

    // Sent only for a signed-in user; the login reply sends the token otherwise (ComeOnInHandler).
    private fun sendRegistrationToServer(token: String) {
        // An empty userId means no user is signed in; comparing against the stored token keeps a
        // repeated refresh of the same token from being sent twice.
        if (Account.userId.isNotEmpty() && Account.pushToken != token) {
            Account.pushToken = token
            AdManager.sendPushToken(Account.userId, token)
        }
    }
}
