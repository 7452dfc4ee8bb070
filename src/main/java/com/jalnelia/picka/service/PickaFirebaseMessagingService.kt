package com.jalnelia.picka.service

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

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
            Log.d(logTag, "Message Notification Body: ${it.body!!}")
        }
    }

    override fun onNewToken(token: String) {
        Log.d(logTag, "Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    private fun scheduleJob() {
    }

    private fun sendRegistrationToServer(token: String) {
    }
}
