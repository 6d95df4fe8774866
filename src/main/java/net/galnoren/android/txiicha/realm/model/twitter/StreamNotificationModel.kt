/*
 * Realm row for one stream notification of an account. It is keyed by a string built from the
 * owner id, time, type name and the ids of the source user, target user and tweet. The secondary
 * constructors take twitter4j User and Status objects, convert them through TwitterUser.from and
 * TwitterTweet.fromStatus, and build the key with buildKey. The shortest constructor stamps the
 * current time. The type is stored as its enum name and read back through NotificationType.parse,
 * which falls back to unknown.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.android.crash.CrashReporter
import twitter4j.Status
import twitter4j.User

/**
 * Model for TwitterStreamNotification
 */
open class StreamNotificationModel(
        @PrimaryKey var key:String = TextUtil.empty,
        @Index var owner_id: Long = 0,
        @Index var updated_time: Long = 0L,
        var notification_type:String = NotificationType.unknown.name,
        var source_user: TwitterUser? = null,
        var target_user: TwitterUser? = null,
        var tweet: TwitterTweet? = null,
        var list_owner:TwitterUser? = null,
        var list:TwitterList? = null
) : RealmObject() {

    /**
     * Uses the same owner id and time for the key and for the converted user and tweet rows.
     * list_owner and list are left null here.
     */
    constructor(owner_id: Long,
                updated_time: Long,
                notification_type:NotificationType,
                source_user: User?,
                target_user: User?,
                tweet:Status?)
            :this(
            buildKey(owner_id, updated_time, notification_type, source_user, target_user, tweet),
            owner_id,
            updated_time,
            notification_type.name,
            TwitterUser.from(owner_id, updated_time, source_user),
            TwitterUser.from(owner_id, updated_time, target_user),
            TwitterTweet.fromStatus(owner_id, updated_time, tweet)
            )

    /**
     * Reads the clock once, so the key, updated_time and the nested rows all carry the same
     * millisecond value.
     */
    constructor(owner_id: Long,
                notification_type:NotificationType,
                source_user: User?,
                target_user: User?,
                tweet:Status?)
            :this(
            owner_id,
            TimeUtils.currentMillis(),
            notification_type,
            source_user, target_user, tweet)

    companion object {

        // Null parts are written as the text "null". For example, owner 1, time 1000, onFollow,
        // source user 5 and no target or tweet give "1:1000:onFollow:5:null:null". Two
        // notifications with identical parts in the same millisecond get the same key.
        fun buildKey(ownerId:Long, updatedTime: Long, notificationType:NotificationType, sourceUser:User?, targetUser:User?, tweet:Status?) : String {
            return "$ownerId:$updatedTime:${notificationType.name}:${sourceUser?.id}:${targetUser?.id}:${tweet?.id}"
        }

    }

    /**
     * A textRes or iconRes of 0 means the type was given no string or icon, as with unknown or
     * onUnfollow.
     */
    enum class NotificationType(val textRes:Int = 0, val iconRes:Int = 0) {
        unknown,
        ads,
        onTimeline,
        onRetweet(R.string.retweeted, R.mipmap.action_retweet),
        onMention(R.string.you_ve_got_reply, R.mipmap.chat_filled_100),
        onFavorite(R.string.liked, R.mipmap.action_like),
        onUnfavorite,
        onFollow(R.string.followed_you, R.mipmap.wink_filled_100),
        onUnfollow,
        onDirectMessage(R.string.you_ve_got_message, R.mipmap.message_filled_100),
        onUserListMemberAddition,
        onUserListMemberDeletion,
        onBlock,
        onUnblock,
        onQuotedTweet(R.string.quoted, R.mipmap.quote_filled_100),
        onUserProfileUpdate,
        onUserListSubscription,
        onUserListUnsubscription,
        onUserListCreation,
        onUserListDeletion,
        onUserListUpdate,
        onDeletionNotice,
        onFriendList,
        onTrackLimitationNotice;

        companion object {
            /**
             * valueOf needs an exact, case-sensitive constant name. A stored name that matches no
             * constant throws, is sent to CrashReporter and maps to unknown instead of failing the
             * read.
             */
            fun parse(notificationTypeStr: String):NotificationType {
                var notificationType: NotificationType

                try {
                    notificationType = NotificationType.valueOf(notificationTypeStr)
                } catch (e: Exception) {
                    CrashReporter.report(e)
                    notificationType = NotificationType.unknown
                }
                return notificationType
            }
        }

    }

}
