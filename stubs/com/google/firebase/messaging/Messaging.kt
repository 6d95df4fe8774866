// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), a service that is not
// rebuilt here: the service base class and the message as the app reads them; nothing is sent.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage?) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

class RemoteMessage(val notification: Notification?) {
    class Notification(val body: String?)
}
