/*
 * Runs a long-lived background service that drives two kinds of notifications: a timer that polls
 * columns every ten seconds through ColumnNotifier, and a user stream that is started or stopped
 * depending on whether tweet columns want notifications. Each onStartCommand re-reads the
 * pinned-notification setting to enter or leave the foreground, then makes sure both notifiers run
 * without starting them twice. onDestroy tears down the timer, the stream and the foreground
 * notification.
 */
package net.galnoren.android.txiicha.service

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import net.galnoren.android.fabric.twitter.UserStreamManager
import net.galnoren.android.txiicha.activity.SplashActivity
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.service.NotificationChannels.ChannelId
import net.galnoren.android.txiicha.setting.SettingHelper.ToggleSetting
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.util.AppIconSetting
import net.galnoren.android.util.android.ImageUtil
import net.galnoren.android.util.android.Logger
import java.util.Timer
import java.util.TimerTask

class NotificationService : Service() {

    companion object {
        // Interval between regular column checks, in milliseconds
        private const val UPDATE_INTERVAL = 10 * 1000L
    }

    /**
     * One Timer for the service's lifetime; once cancelled in onDestroy it cannot be scheduled
     * again.
     */
    private val timer = Timer()

    private val userStream = UserStreamManager()

    val notifier = ColumnNotifier(this)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
    }

    fun showForegroundNotification() {
        NotificationChannels.createInformationChannel(this)

        val intent = Intent(this, SplashActivity::class.java)
        // Tapping the foreground notification opens SplashActivity, with request code and flags
        // both 0.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)

        val notification = NotificationCompat.Builder(this, ChannelId.information.name)
                .setContentIntent(pendingIntent)
                .setContentTitle(getString(R.string.notification_service_running))
                .setContentText(getString(R.string.tap_to_start_app))
                .setSmallIcon(R.mipmap.icon_txiicha_blue_bird_128)
                .setLargeIcon(ImageUtil.loadResourceBitmap(this, AppIconSetting.from(this).iconResId()))
                .build()

        // The channel is created first, so the notification built with its id is valid on Android
        // O and later.
        startForeground(-1, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The setting is checked on every start command, so toggling it and restarting the service
        // adds or removes the pinned notification.
        if (SettingValue.isCurrentOn(this, ToggleSetting.pinned_notification.name)) {
            showForegroundNotification()
        } else {
            stopForeground(true)
        }

        startRegularNotifications()
        updateStreamNotification()
        // START_STICKY asks the system to recreate the service after it is killed, and the restart
        // may then deliver a null intent.
        return Service.START_STICKY
    }

    fun startRegularNotifications() {
        // Skips scheduling if the notifier reports it is already running, so repeated start
        // commands do not stack timer tasks.
        if (notifier.isRunning) return

        // The first check runs immediately (delay 0), then every UPDATE_INTERVAL ms on the Timer's
        // own thread.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                notifier.checkAllColumns()
            }
        }, 0, UPDATE_INTERVAL)

        Logger.logInfo("Regular Notification started.")
    }

    fun updateStreamNotification() {
        // The stream only runs while the latest user has a notifying column; otherwise a running
        // stream is stopped.
        val hasTweetColumn = ColumnData.hasNotificationSync(TwitterRealmHelper.getLatestUserId())
        if (hasTweetColumn) {
            if (userStream.isStarted) return
            val currentUser = TwitterRealmHelper.getCurrentUser()
            if (currentUser == null) return
            // A detached copy lets the listener use the user outside this Realm instance and its
            // thread.
            val copied = RealmManager.getRealm().copyFromRealm(currentUser)
            val listener = UserStreamNotifier(this, copied)
            userStream.start(listener)
            Logger.logInfo("Stream Notification started.")
        } else {
            if (!userStream.isStarted) return
            userStream.stop()
            Logger.logInfo("Stream Notification stopped.")
        }
    }

    override fun onDestroy() {
        timer.cancel()
        userStream.stop()
        stopForeground(true)
    }
}
