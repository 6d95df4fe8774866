/*
 * Listens to one account's user stream and turns events aimed at that account into stored,
 * broadcast and displayed notifications. Each callback checks whether the event's target is the
 * owner by comparing user ids with owner.user_id. Matching events become a
 * StreamNotificationModel, which handleNotification passes through four steps in fixed order: save
 * to the notifications column in Realm, send an update broadcast, post a system notification, and
 * refresh the badge count. Follow and unfollow events also add or remove Followers rows. Most
 * other callbacks only log or defer to the adapter's default.
 */
package net.galnoren.android.txiicha.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.Authentication
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.ColumnDataNotification
import net.galnoren.android.txiicha.realm.model.twitter.Followers
import net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.option.ScopeOption
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppIconSetting
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.android.ImageUtil
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.NotificationUtils
import twitter4j.DirectMessage
import twitter4j.Status
import twitter4j.User
import twitter4j.UserList
import twitter4j.UserStreamAdapter

class UserStreamNotifier(
    private val service: Service,
    val owner: TwitterUser
) : UserStreamAdapter() {
    /**
     * All intents, broadcasts and notifications below use the service's base context, not the
     * service itself.
     */
    private val context: Context = service.baseContext
    /**
     * Key of the owner's notifications column; saveNotification looks the column up by this key on
     * every call.
     */
    val notificationColumnId: String =
        ColumnData.buildKey(owner.owner_id, owner.user_id, Column.Screen.notifications.name)

    /**
     * Compares against user_id, not owner_id; owner_id is only carried into stored models and
     * intents.
     */
    fun isMe(userId: Long): Boolean = owner.user_id == userId

    /**
     * Requires a retweet, because retweetedStatus is dereferenced; onStatus checks isRetweet
     * before calling this.
     */
    fun isRetweetOfMe(status: Status): Boolean = isMe(status.retweetedStatus.user.id)

    /**
     * An empty mention list yields false.
     */
    fun mentionsMe(status: Status): Boolean = status.userMentionEntities.any { isMe(it.id) }

    fun saveNotification(model: StreamNotificationModel) {
        // Opens a fresh Realm per call; use closes it even if the transaction throws.
        RealmManager.openRealm().use { realm ->
            realm.executeTransaction {
                // Stores the notification in the notifications column and advances its position
                ColumnData.findByKey(notificationColumnId)?.run {
                    val columnDataNotification = ColumnDataNotification(this, model)
                    // The position increment and the insert share one transaction, so both are
                    // committed together or not at all. If no column matches the key, nothing is
                    // stored and position is unchanged.
                    position += 1
                    realm.insertOrUpdate(columnDataNotification)
                }
            }
            // Logged whether or not a column was found.
            Logger.logDebug("updated. notification_time: ${model.updated_time}")
        }
    }

    /**
     * The action string is qualified through the context, so receivers must register for the same
     * qualified action.
     */
    fun sendUpdateBroadcast() {
        val intent = Intent().apply {
            action =
                AppConstants.BroadcastAction.ACTION_BROADCAST_STREAM_UPDATED.getQualifiedName(context)
        }
        context.sendBroadcast(intent)
        Logger.logDebug("Broadcast sent.")
    }

    /**
     * Opens MainActivity on the notifications column; the column is chosen by screen name, not by
     * notificationColumnId.
     */
    fun createNotificationIntent(model: StreamNotificationModel): Intent {
        return Intent(context, MainActivity::class.java).apply {
            action =
                AppConstants.BroadcastAction.ACTION_NOTIFY_STREAM_ON_NOTIFICATION.getQualifiedName(
                    context
                )
            putExtra(AppConstants.ColumnArgKey.owner_id.name, model.owner_id)
            putExtra(AppConstants.ColumnArgKey.user_id.name, model.owner_id)
            putExtra(
                AppConstants.ColumnArgKey.column_id.name,
                Column.Screen.notifications.name
            )
        }
    }

    fun showNotification(model: StreamNotificationModel) {
        val type = StreamNotificationModel.NotificationType.parse(model.notification_type)
        // Prefers the event's source user; when there is none, as for mentions, it falls back to
        // the author of the attached tweet. If both are missing the title gets an empty name.
        val name = if (model.source_user != null) model.source_user?.name else model.tweet?.user?.name
        // Both values come from the type ordinal, so a new event of the same type reuses the id
        // and replaces the shown notification. For example, two mentions in a row leave one
        // notification, and this holds across accounts because owner_id is not part of the id.
        val notificationId = type.ordinal
        val requestCode = type.ordinal
        val intent = createNotificationIntent(model)
        val pendingIntent = NotificationUtils.createActivityPendingIntent(
            context, intent, requestCode
        )
        val userName = Authentication.getUserName(model.owner_id)
        // One channel per account, keyed by its owner_id and labelled with the account name. It is
        // created before the builder that refers to it.
        val channelId = "${model.owner_id}"

        NotificationChannels.createChannel(context, channelId, userName)

        val builder = NotificationCompat.Builder(context, channelId).apply {
            val title = MyApplication.formatString(context, R.string.who, name ?: "")

            when (val tweet = model.tweet) {
                // No tweet (follows, direct messages): the body is just the type's text.
                null -> {
                    setContentTitle(title)
                    setContentText(MyApplication.formatString(context, type.textRes))
                }
                else -> {
                    // For mentions and direct messages the tweet text is the main line and the
                    // type text goes to the info slot. Other types swap them, so a favorite shows
                    // the type text as the main line with the favorited tweet's text as info. The
                    // direct message branch only applies if a model carries a tweet.
                    val (contentText, contentInfo) =
                        when {
                            StreamNotificationModel.NotificationType.onMention == type ->
                                Pair(
                                    "${tweet.text}",
                                    MyApplication.formatString(context, type.textRes)
                                )
                            StreamNotificationModel.NotificationType.onDirectMessage == type ->
                                Pair(
                                    "${tweet.text}",
                                    MyApplication.formatString(context, type.textRes)
                                )
                            else ->
                                Pair(
                                    MyApplication.formatString(context, type.textRes),
                                    "${tweet.text}"
                                )
                        }

                    setContentTitle(title)
                    setContentText(contentText)
                    setContentInfo(contentInfo)
                }
            }

            MyApplication.blinkForAlerts(context)
            setPriority(0)
            // With the only_once scope, a repost under the same notification id updates silently
            // instead of alerting again.
            if (ScopeOption.only_once ==
                ScopeOption.fromPreference(context, SettingHelper.ValueSetting.notifications.name)
            ) {
                setOnlyAlertOnce(true)
            }
            NotificationChannels.applyVibration(context, this)
            NotificationChannels.applyRingtone(context, this)
            setAutoCancel(true)
            setSmallIcon(type.iconRes)
            setLargeIcon(ImageUtil.loadResourceBitmap(context, AppIconSetting.from(context).iconResId()))
            // The timestamp is the model's updated_time, the same value saveNotification logs.
            setWhen(model.updated_time)
            // Magenta LED: 100 ms on, 5000 ms off
            setLights(-65281, 100, 5000)
            setContentIntent(pendingIntent)
        }
        NotificationUtils.showNotification(context, builder, notificationId)
        Logger.logDebug("Notified.")
    }

    /**
     * The row is committed before the broadcast, so a receiver reloading the column can find it.
     * The badge count is updated last.
     */
    fun handleNotification(model: StreamNotificationModel) {
        saveNotification(model)
        sendUpdateBroadcast()
        showNotification(model)
        AppUtil.updateBadgeCount(context, false)
    }

    /**
     * Stream errors are only logged; the listener stays attached.
     */
    override fun onException(e: Exception?) {
        Logger.logException(null, e)
    }

    fun logStatusUser(status: Status) {
        Logger.logDebug("user: ${status.user.name}")
    }

    fun handleRetweet(status: Status) {
        val name = status.user.name
        val text = status.text

        Logger.logDebug("name: $name, text: $text")

        // The source is the user who retweeted and the tweet is the owner's original status, so
        // the notification shows the owner's own text.
        handleNotification(
            StreamNotificationModel(
                owner.owner_id,
                StreamNotificationModel.NotificationType.onRetweet,
                status.user,
                null,
                status.retweetedStatus
            )
        )
    }

    fun handleMention(status: Status) {
        val name = status.user.name
        val text = status.text
        Logger.logDebug("name: $name, text: $text")

        // No source user is passed, so showNotification takes the name from the mentioning tweet's
        // author.
        handleNotification(
            StreamNotificationModel(
                owner.owner_id,
                StreamNotificationModel.NotificationType.onMention,
                null,
                null,
                status
            )
        )
    }

    override fun onStatus(status: Status?) {
        status?.run {
            logStatusUser(this)
            // A retweet is only checked for being a retweet of the owner, so a retweet that also
            // mentions the owner gives no mention notification. The size check skips mentionsMe
            // for tweets without mentions.
            if (isRetweet) {
                if (isRetweetOfMe(this))
                    handleRetweet(this)
            } else if (userMentionEntities.size > 0 && mentionsMe(this)) {
                handleMention(this)
            }
        }
    }

    override fun onFavorite(source: User?, target: User?, status: Status?) {
        // Events missing either user are dropped silently.
        if (source == null || target == null) {
            return
        } else if (isMe(target.id)) {
            Logger.logDebug("Mine: source: ${source.name}, target: ${target.name}, text: ${status?.text}")
            handleNotification(
                StreamNotificationModel(
                    owner.owner_id,
                    StreamNotificationModel.NotificationType.onFavorite,
                    source,
                    target,
                    status
                )
            )
        } else {
            Logger.logDebug("Others: source: ${source.name}, target: ${target.name}, text: ${status?.text}")
        }
    }

    override fun onUnfavorite(source: User?, target: User?, status: Status?) = Logger.logDebug(
        "source: ${source?.name}, target: ${target?.name}, text: ${status?.text}"
    )

    override fun onFollow(source: User?, followedUser: User?) {
        if (source == null || followedUser == null) {
            return
        } else if (isMe(followedUser.id)) {
            Logger.logDebug("Me: source: ${source.name}, followedUser: ${followedUser.name}")

            // The follower row is written in its own transaction before handleNotification opens
            // another Realm for the notification.
            RealmManager.openRealm().use { realm ->
                realm.executeTransaction {
                    realm.insertOrUpdate(
                        Followers(
                            owner.owner_id,
                            source.id
                        )
                    )
                }
            }

            handleNotification(
                StreamNotificationModel(
                    owner.owner_id,
                    StreamNotificationModel.NotificationType.onFollow,
                    source,
                    followedUser,
                    null
                )
            )
        } else {
            Logger.logDebug("Others: source: ${source.name}, followedUser: ${followedUser.name}")
        }
    }

    override fun onUnfollow(source: User?, unfollowedUser: User?) {
        if (source == null || unfollowedUser == null) {
            return
        } else if (isMe(unfollowedUser.id)) {
            Logger.logDebug("Me: source: ${source.name}, followedUser: ${unfollowedUser.name}")

            // Unfollows only remove the stored follower row, if one exists, and raise no
            // notification.
            RealmManager.openRealm().use { realm ->
                realm.executeTransaction {
                    Followers.findByIds(owner.owner_id, source.id, realm)?.deleteFromRealm()
                }
            }
        } else {
            Logger.logDebug("Others: source: ${source.name}, followedUser: ${unfollowedUser.name}")
        }
    }

    override fun onDirectMessage(directMessage: DirectMessage?) {
        // Only messages received by the owner notify; sent messages, or ones with no recipient,
        // fall to the log branch.
        if (directMessage != null && directMessage.recipient != null &&
            owner.user_id == directMessage.recipient.id
        ) {
            Logger.logDebug("ToMe: sender: ${directMessage.sender?.name}, recipient: ${directMessage.recipient?.name}, text: ${directMessage.text}")

            // The model has no tweet, so the notification shows the type text and the sender's
            // name, or an empty name when sender is null.
            handleNotification(
                StreamNotificationModel(
                    owner.owner_id,
                    StreamNotificationModel.NotificationType.onDirectMessage,
                    directMessage.sender,
                    directMessage.recipient,
                    null
                )
            )
        } else {
            Logger.logDebug("ToOthers: sender: ${directMessage?.sender?.name}, recipient: ${directMessage?.recipient?.name}, text: ${directMessage?.text}")
        }
    }

    override fun onUserListMemberAddition(
        addedMember: User?,
        listOwner: User?,
        list: UserList?
    ) = Logger.logDebug("addedMember: ${addedMember?.name}, listOwner: ${listOwner?.name}, list: ${list?.name}")


    override fun onUserListMemberDeletion(
        deletedMember: User?,
        listOwner: User?,
        list: UserList?
    ) = Logger.logDebug("addedMember: ${deletedMember?.name}, listOwner: ${listOwner?.name}, list: ${list?.name}")

    /**
     * List subscription and unsubscription keep the adapter's default behaviour.
     */
    override fun onUserListSubscription(
        subscriber: User?,
        listOwner: User?,
        list: UserList?
    ) = super.onUserListSubscription(subscriber, listOwner, list)

    override fun onUserListUnsubscription(
        subscriber: User?,
        listOwner: User?,
        list: UserList?
    ) = super.onUserListUnsubscription(subscriber, listOwner, list)

    override fun onBlock(source: User?, blockedUser: User?) = Logger.logDebug(
        "source: ${source?.name}, blockedUser: ${blockedUser?.name}"
    )

    override fun onUnblock(source: User?, unblockedUser: User?) = Logger.logDebug(
        "source: ${source?.name}, unblockedUser: ${unblockedUser?.name}"
    )

    /**
     * Notifies only when the quoted user is the owner; the attached tweet is the quoting one, so
     * its text is what the notification shows.
     */
    override fun onQuotedTweet(source: User?, target: User?, quotingTweet: Status?) {
        if (target == null || source == null) {
            return
        } else if (isMe(target.id)) {
            Logger.logDebug(
                "source: ${source.name}, target: ${target.name}, quotingTweet: ${quotingTweet?.text}"
            )
            handleNotification(
                StreamNotificationModel(
                    owner.owner_id,
                    StreamNotificationModel.NotificationType.onQuotedTweet,
                    source,
                    target,
                    quotingTweet
                )
            )
        } else {
            Logger.logDebug(
                "source: ${source.name}, target: ${target.name}, quotingTweet: ${quotingTweet?.text}"
            )
        }

        Logger.logDebug(
            "source: ${source.name}, target: ${target.name}, quotingTweet: ${quotingTweet?.text}"
        )
    }

    override fun onUserProfileUpdate(updatedUser: User?) {
        Logger.logDebug("updatedUser: ${updatedUser?.name}}")
    }

    /**
     * List creation, update and deletion events keep the adapter's default behaviour.
     */
    override fun onUserListCreation(source: User?, list: UserList?) = super.onUserListCreation(source, list)

    override fun onUserListUpdate(source: User?, list: UserList?) = super.onUserListUpdate(source, list)

    override fun onUserListDeletion(source: User?, list: UserList?) = super.onUserListDeletion(source, list)

    /**
     * The remaining stream notices are logged only; nothing is stored or shown.
     */
    override fun onDeletionNotice(directMessageId: Long, userId: Long) {
        Logger.logDebug("directMessageId: $directMessageId, userId: $userId")
    }

    override fun onFriendList(friendIds: LongArray?) {
        Logger.logDebug("friendIds: $friendIds")
    }

    override fun onTrackLimitationNotice(numberOfLimitedStatuses: Int) {
        Logger.logDebug("numberOfLimitedStatuses: $numberOfLimitedStatuses")
    }
}
