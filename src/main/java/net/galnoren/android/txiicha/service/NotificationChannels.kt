/*
 * Sets up the "information" notification channel and applies the user's chosen vibration and
 * ringtone to notifications. Both the channel path and the builder path read the same two
 * settings, so the sound and vibration stay the same whether the device uses channels or not. The
 * apply methods are for per-notification builders, and createChannel configures the channel used
 * on Android O and later.
 */
package net.galnoren.android.txiicha.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingHelper.RingtoneSetting
import net.galnoren.android.txiicha.setting.SettingHelper.ValueSetting
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.setting.option.Vibration
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.android.AppUtils
import net.galnoren.android.util.android.NotificationUtils
import net.galnoren.android.util.android.RingtoneItem
import net.galnoren.android.util.android.RingtoneItem.RingtoneType

object NotificationChannels {

    enum class ChannelId {
        information
    }

    /**
     * Reads the vibration setting through Vibration; a null result means no pattern is applied.
     */
    fun getVibrationPattern(context: Context): LongArray? {
        return Vibration.getPattern(context, ValueSetting.notifications_vibration.name)
    }

    /**
     * The stored setting string is turned into a notification ringtone Uri; null leaves the
     * default sound untouched in applyRingtone.
     */
    fun getRingtoneUri(context: Context): Uri? {
        val value = SettingValue.getValue(context, RingtoneSetting.notifications_ringtone.name)
        return RingtoneItem.parseRingtoneUri(value, RingtoneType.notification)
    }

    /**
     * Changes the builder only when a pattern exists, so a null setting keeps the builder's own
     * default.
     */
    fun applyVibration(context: Context, notificationBuilder: NotificationCompat.Builder) {
        NotificationChannels.getVibrationPattern(context)?.let { pattern ->
            notificationBuilder.setVibrate(pattern)
        }
    }

    fun applyRingtone(context: Context, notificationBuilder: NotificationCompat.Builder) {
        NotificationChannels.getRingtoneUri(context)?.let { sound ->
            notificationBuilder.setSound(sound)
        }
    }

    // Notification channels exist only from Android O on
    fun createChannel(context: Context, id: String, name: String) {
        if (!AppUtils.isSdkAtLeast(Build.VERSION_CODES.O)) return
        val nm = NotificationUtils.getNotificationManager(context)
        // An existing channel with this id is reused and reconfigured; otherwise a new one is
        // built at default importance.
        val channel = nm.getNotificationChannel(id)
                ?: NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.setShowBadge(true)
        // A null pattern is assigned as is, even though vibration was enabled just above.
        channel.vibrationPattern = NotificationChannels.getVibrationPattern(context)
        channel.lightColor = Color.MAGENTA
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val audioAttrs = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
        // The attributes mark the sound as a notification sonification, which the system uses for
        // volume and routing.
        channel.setSound(NotificationChannels.getRingtoneUri(context), audioAttrs)
        nm.createNotificationChannel(channel)
    }

    /**
     * Returns the channel id so callers can pass it to NotificationCompat.Builder after the
     * channel exists.
     */
    fun createInformationChannel(context: Context): String {
        val name = MyApplication.formatString(context, R.string.information)
        val id = ChannelId.information.name
        createChannel(context, id, name)
        return id
    }
}
