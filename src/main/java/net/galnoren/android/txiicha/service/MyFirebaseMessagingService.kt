/*
 * Receives Firebase Cloud Messaging pushes and only logs the notification body, ignoring a null
 * message.
 */
package net.galnoren.android.txiicha.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import net.galnoren.android.util.android.Logger

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        remoteMessage ?: return
        Logger.logInfo(remoteMessage.notification?.body)
    }

}
