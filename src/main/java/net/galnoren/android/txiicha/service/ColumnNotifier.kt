/*
 * Polls the column entries returned by ColumnData.findSyncedNonNotification and turns newly
 * fetched items into Android notifications. checkAllColumns finds each entry whose next_sync_time
 * has passed, advances that time in a Realm transaction, and calls fetchColumn. fetchColumn builds
 * a DirectMessageColumn or a TweetColumn and passes this object as the ActionListener, so results
 * come back through onActionComplete or onActionFailure. A positive add count triggers an update
 * broadcast, a drawer notification and a badge update. After each polling pass, a free gift
 * notification may be posted once, guarded by a persisted AppSetting flag.
 */
package net.galnoren.android.txiicha.service

import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import com.twitter.sdk.android.core.TwitterException
import io.realm.Realm
import java.util.Date
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.Authentication
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel
import net.galnoren.android.txiicha.realm.model.twitter.TwitterList
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.setting.SettingHelper.ValueSetting
import net.galnoren.android.txiicha.setting.option.ScopeOption
import net.galnoren.android.txiicha.util.AppConstants.BroadcastAction
import net.galnoren.android.txiicha.util.AppConstants.ColumnExtraKey
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.AppIconSetting
import net.galnoren.android.txiicha.util.DirectMessageColumn
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.txiicha.util.TweetColumn
import net.galnoren.android.util.android.ImageUtil
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.NotificationUtils
import net.galnoren.android.util.android.ViewUtils

class ColumnNotifier(private val context: Context) : ColumnController.ActionListener {

    /**
     * Set to true when checkAllColumns starts and exposed read-only through isRunning.
     */
    private var running: Boolean = false
    val isRunning: Boolean
        get() = running

    /**
     * Transaction that sets the plus_free_trial_notified flag. It writes through the Realm given
     * to its constructor, which is the same instance that runs it at the call in notifyFreeTrial.
     */
    private class MarkFreeTrialNotified(private val realm: Realm) : Realm.Transaction {
        override fun execute(realm: Realm) {
            AppSetting.setSettingBoolean(this.realm, AppSetting.SettingKey.plus_free_trial_notified, true)
        }
    }

    fun checkAllColumns() {
        running = true
        RealmManager.openRealm().use { realm ->
            val results = ColumnData.findSyncedNonNotification(realm)
            Logger.logDebug("RegularNotificationModel size: " + results.size)
            // Walks the results from the last index down to 0, and skips null entries.
            var i = results.size - 1
            while (i >= 0) {
                val data = results[i]
                // An entry is due once the current epoch millis reach next_sync_time. For example,
                // with next_sync_time 5000 the entry is fetched at 5000 or later.
                if (data != null && Date().time >= data.next_sync_time) {
                    // 次回同期時刻を更新する
                    realm.executeTransaction(UpdateNextSyncTime(data, realm))

                    // The next sync time is advanced before the fetch. A failed fetch therefore
                    // waits for the next slot instead of being retried on the next pass.
                    fetchColumn(data)
                }
                i--
            }
            // Runs once per pass, after the loop, even when no column was due.
            notifyFreeTrial()
        }
    }

    /**
     * Only the messages column key goes to DirectMessageColumn, with its own new-message
     * notification turned off. Every other key goes to TweetColumn. Both receive this notifier as
     * listener, so their results arrive in onActionComplete or onActionFailure.
     */
    fun fetchColumn(columnData: ColumnData) {
        RealmManager.openRealm().use { realm ->
            if (Column.Screen.messages.name == columnData.column_key) {
                val dmc = DirectMessageColumn(context, realm, columnData.owner_id, columnData.user_id, columnData.column_key, columnData.arg_id, columnData.arg_str, null, null, null, this)
                dmc.getNewColumnItems(notifyNewMessages = false)
            } else {
                val tc = TweetColumn(context, realm, columnData.owner_id, columnData.user_id, columnData.column_key, columnData.arg_id, columnData.arg_str, null, null, null, this)
                tc.fetchTweets()
            }
        }
    }

    /**
     * Stores the value from ColumnData.nextSyncTimeOf on the entry and saves it with
     * insertOrUpdate through the captured Realm.
     */
    private class UpdateNextSyncTime internal constructor(private val columnData: ColumnData, private val realm: Realm) : Realm.Transaction {
        override fun execute(realm: Realm) {
            columnData.next_sync_time = ColumnData.nextSyncTimeOf(columnData)
            this.realm.insertOrUpdate(columnData)
            Logger.logDebug("next_sync_time updated. column_data_key: " + columnData.column_key + ", next_sync_time: " + columnData.next_sync_time)
        }
    }

    /**
     * Shows the gift notice only if all three guards pass: the feature cannot be used yet, the
     * notice was not shown before, and wait-for-free is enabled.
     */
    fun notifyFreeTrial() {
        if (AppUtil.canUseFeature(context)) {
            return
        }
        if (AppSetting.getSettingBoolean(AppSetting.SettingKey.plus_free_trial_notified, false)) {
            return
        }
        if (!AppSetting.isWaitForFreeEnabled()) {
            return
        }
        RealmManager.openRealm().use { realm ->
            val resourceId = R.mipmap.gift_100px
            val intent = Intent(context, MainActivity::class.java)
            intent.action = BroadcastAction.ACTION_NOTIFY_GIFT_ON_NOTIFICATION.getQualifiedName(context)
            // The same mipmap id is used as the small icon and is also passed to the
            // pending-intent helper and to showNotification.
            val pendingIntent = NotificationUtils.createActivityPendingIntent(context, intent, resourceId)

            val channelId = NotificationChannels.createInformationChannel(context)
            val builder = NotificationCompat.Builder(context, channelId)

            val title = context.getString(R.string.free_gift)
            val body = context.getString(R.string.redeem_your_gift_right_now)
            builder.setContentTitle(title)
            builder.setContentText(body)
            // 0 is NotificationCompat's default priority.
            builder.setPriority(0)
            NotificationChannels.applyVibration(context, builder)
            NotificationChannels.applyRingtone(context, builder)
            builder.setAutoCancel(true)
            builder.setSmallIcon(resourceId)
            builder.setLargeIcon(ImageUtil.loadResourceBitmap(context, AppIconSetting.from(context).iconResId()))
            builder.setWhen(Date().time)
            // setLights reads the first argument as an ARGB color and keeps the light on for 100
            // ms and off for 5000 ms.
            builder.setLights(-0xff01, 100, 5000)

            builder.setContentIntent(pendingIntent)

            NotificationUtils.showNotification(context, builder, resourceId)

            MyApplication.blinkForAlerts(context)

            // The flag is written only after the notification has been posted. It keeps the first
            // guard's sibling check from passing on later passes, so the notice appears once.
            realm.executeTransaction(MarkFreeTrialNotified(realm))

            Logger.logDebug("Plus Free Ticket notified.")
        }
    }

    /**
     * Sends a broadcast with the column key and the number of added items, so listeners can
     * refresh that column.
     */
    fun sendUpdateBroadcast(columnDataKey: String, addCount: Int) {
        val localIntent = Intent()
        val action = BroadcastAction.ACTION_BROADCAST_REGULAR_UPDATED.getQualifiedName(context)
        localIntent.action = action
        localIntent.putExtra(ColumnExtraKey.column_data_key.name, columnDataKey)
        localIntent.putExtra(ColumnExtraKey.add_count.name, addCount)
        context.sendBroadcast(localIntent)

        Logger.logDebug("Broadcast sent.")
    }

    /**
     * The opening intent carries the column key, so MainActivity can tell which column the
     * notification belongs to.
     */
    fun createRegularIntent(columnDataKey: String): Intent {
        val intent = Intent(context, MainActivity::class.java)
        intent.action = BroadcastAction.ACTION_NOTIFY_REGULAR_ON_NOTIFICATION.getQualifiedName(context)
        intent.putExtra(ColumnExtraKey.column_data_key.name, columnDataKey)
        return intent
    }

    /**
     * Returns without posting if the key has no ColumnData or the data has no Column.
     */
    fun showColumnNotification(columnDataKey: String, accountId: Long, tweetId: Long?) {
        // 通知ドロワーに表示
        RealmManager.openRealm().use { realm ->
            val columnData = ColumnData.findByKey(columnDataKey) ?: return

            val column = columnData.column ?: return

            val iconResId = column.icon_res_id
            val stringResId = column.string_res_id
            val position = columnData.position
            // time_id is the identifier for both the pending intent and the posted notification,
            // so each column entry has its own slot.
            val id = columnData.time_id
            val intent = createRegularIntent(columnDataKey)
            val pendingIntent = NotificationUtils.createActivityPendingIntent(context, intent, id)
            val name = Authentication.getUserName(accountId)
            // Each account gets its own channel, whose id is the account id as text, for example
            // "12345".
            val path = accountId.toString()

            /* NotificationChannelの作成 */
            NotificationChannels.createChannel(context, path, name)

            val builder = NotificationCompat.Builder(context, path)

            var resId = ViewUtils.getMipmapResourceId(context, iconResId)
            // The twitter_logo_blue mipmap is replaced by the app's white bird icon in the status
            // bar.
            if (R.mipmap.twitter_logo_blue == resId) {
                resId = R.mipmap.icon_txiicha_white_bird_128
            }
            val screen = Column.Screen.parse(column.key)
            var contentText: String?

            val columnName = MyApplication.formatString(context, stringResId)
            val twitterUser = TwitterUser.findUser(realm, columnData.owner_id, columnData.user_id)
            // There are three cases. A non-message column with a stored tweet shows that tweet. A
            // non-message column without one shows a count of new tweets. The messages column
            // shows generic direct-message text.
            if (Column.Screen.messages.name != columnData.column_key) {
                val tweet = if (null == tweetId) null else TwitterTweet.findTweet(accountId, tweetId)
                if (null != tweet) {
                    val text = tweet.text.toString()
                    val tweetUser = tweet.user
                    val userName = tweetUser?.name.toString()
                    val tweetFrom = MyApplication.formatString(context, R.string.who, userName)

                    // 分岐が必要
                    // リストタイムラインもある
                    when (screen) {
                        // List columns show the column name and the list name, for example
                        // "Lists/friends". Search columns show the query. All others show
                        // "@screen_name/columnName".
                        Column.Screen.list_tweets -> {
                            val list = TwitterList.findByKey(realm, columnData.owner_id, columnData.user_id, columnData.arg_id)
                            contentText = columnName + "/" + list?.name
                        }
                        Column.Screen.search -> contentText = columnData.query
                        else -> contentText = "@" + twitterUser?.screen_name + "/" + columnName
                    }

                    builder.setContentTitle(tweetFrom)
                    builder.setContentText(text)
                    builder.setContentInfo(contentText)
                    // position is used as the number shown on the notification.
                    builder.setNumber(position)
                } else {
                    if (screen == Column.Screen.list_tweets) {
                        val list = TwitterList.findByKey(realm, columnData.owner_id, columnData.user_id, columnData.arg_id)
                        contentText = columnName + "/" + list?.name
                    } else {
                        contentText = "@" + twitterUser?.screen_name + "/" + columnName
                    }
                    // position is both the plural quantity and the format argument. For example, 3
                    // selects the plural form for 3 and fills in 3.
                    val newTweets = MyApplication.formatString(context, R.plurals.new_tweets, position, position)
                    builder.setContentTitle(contentText)
                    builder.setContentText(newTweets)
                }
            } else {
                // ダイレクトメッセージの場合
                contentText = "@" + twitterUser?.screen_name + "/" + columnName
                val directMessage = MyApplication.formatString(context, StreamNotificationModel.NotificationType.onDirectMessage.textRes)
                builder.setContentTitle(contentText)
                builder.setContentText(directMessage)
            }

            MyApplication.blinkForAlerts(context)

            builder.setPriority(0)

            // With the only_once scope, updates to a notification that is already shown do not
            // sound or vibrate again.
            if (ScopeOption.only_once == ScopeOption.fromPreference(context, ValueSetting.notifications.name)) {
                builder.setOnlyAlertOnce(true)
            }

            NotificationChannels.applyVibration(context, builder)
            NotificationChannels.applyRingtone(context, builder)

            // Same color and blink timing as the gift notification.
            val accentColor = -0xff01
            builder.setAutoCancel(true)
            builder.setSmallIcon(resId)
            builder.setLargeIcon(ImageUtil.loadResourceBitmap(context, AppIconSetting.from(context).iconResId()))
            builder.setWhen(Date().time)
            builder.setLights(accentColor, 100, 5000)

            builder.setContentIntent(pendingIntent)

            NotificationUtils.showNotification(context, builder, id)

            Logger.logDebug(id.toString() + " Notified.")
        }
    }

    /**
     * A zero or negative count does nothing. Otherwise the order is broadcast, then drawer
     * notification, then badge increase by addCount. sourcePosition is only logged.
     */
    override fun onActionComplete(columnDataKey: String, addCount: Int, accountId: Long, tweetId: Long?, sourcePosition: Int) {
        Logger.logDebug("$columnDataKey: addCount: $addCount, sourcePosition: $sourcePosition")
        if (addCount <= 0) {
            return
        }

        sendUpdateBroadcast(columnDataKey, addCount)
        showColumnNotification(columnDataKey, accountId, tweetId)

        AppUtil.updateBadgeCount(context, true, addCount)
    }

    /**
     * Failures are only logged. The column's next_sync_time was already advanced, so it is retried
     * at its next slot.
     */
    override fun onActionFailure(message: String, exception: TwitterException?) {
        Logger.logException(message, exception)
    }
}
