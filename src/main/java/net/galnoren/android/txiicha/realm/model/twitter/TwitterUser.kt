/*
 * Caches Twitter users in Realm, one row per user per account, so the same user seen from two
 * accounts is stored twice under different keys. Rows are built either from a UserProfile, where
 * absent fields fall back to null, false or zero and updated_time comes from the clock, or from a
 * twitter4j User, where the caller supplies updated_time and modified_at and following keep their
 * defaults. The companion's from factories turn a null source into null instead of a row, and its
 * lookups all filter by owner_id, either directly or through the key.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.fabric.twitter.UserProfile
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.twitter.DateFormatter
import twitter4j.User
import java.util.Locale

/**
 * A Twitter user as seen by one account (owner_id); the key joins owner and user id, like
 * TwitterTweet's.
 */
open class TwitterUser(@PrimaryKey open var id: String = TextUtil.empty,
                       @Index open var owner_id: Long = 0L,
                       @Index open var user_id: Long = 0L,
                       open var created_at: String? = null,
                       open var modified_at: String? = null,
                       open var name: String? = null,
                       open var screen_name: String? = null,
                       open var location: String? = null,
                       open var description: String? = null,
                       open var url: String? = null,
                       open var verified: Boolean = false,
                       open var is_protected: Boolean = false,
                       open var followers_count: Int = 0,
                       open var friends_count: Int = 0,
                       open var statuses_count: Int = 0,
                       open var favourites_count: Int = 0,
                       open var listed_count: Int = 0,
                       open var profile_image_url: String? = null,
                       open var profile_banner_url: String? = null,
                       open var entities: TwitterUserEntities? = null,
                       open var following: Boolean = false,
                       open var follow_request_sent: Boolean = false,
                       open var updated_time: Long = 0L) : RealmObject() {

    /**
     * Field names, for queries and the migration. g is the name is_protected had before schema
     * version 10.
     */
    enum class TwitterUserField {
        /**
         * Queries pass each constant's name string as the Realm field name, so a constant must be
         * spelled exactly like its property; a mismatch is only caught when the query runs.
         */
        id, owner_id, user_id, screen_name, verified, is_protected, g
    }

    // updated_time is taken from the clock at construction, as TwitterTweet does.
    constructor(ownerId: Long, modifiedAt: String?, profile: UserProfile?) : this(
            id = makeKey(ownerId, profile?.id ?: 0L),
            owner_id = ownerId,
            user_id = profile?.id ?: 0L,
            created_at = profile?.createdAt,
            modified_at = modifiedAt,
            name = profile?.name,
            screen_name = profile?.screenName,
            location = profile?.location,
            description = profile?.description,
            url = profile?.url,
            verified = profile?.verified ?: false,
            is_protected = profile?.isProtected ?: false,
            followers_count = profile?.followersCount ?: 0,
            friends_count = profile?.friendsCount ?: 0,
            statuses_count = profile?.statusesCount ?: 0,
            favourites_count = profile?.favouritesCount ?: 0,
            listed_count = profile?.listedCount ?: 0,
            profile_image_url = profile?.profileImageUrl,
            profile_banner_url = profile?.profileBannerUrl,
            entities = TwitterUserEntities.fromUserEntities(profile?.entities),
            following = profile?.following ?: false,
            follow_request_sent = profile?.followRequestSent ?: false,
            updated_time = TimeUtils.currentMillis()
    )

    // created_at is formatted with the English locale, as TwitterTweet does for a Status.
    constructor(ownerId: Long, updatedTime: Long, user: User) : this(
            id = makeKey(ownerId, user.id),
            owner_id = ownerId,
            user_id = user.id,
            created_at = TimeUtils.formatDate(user.createdAt, DateFormatter.datePattern, Locale.ENGLISH),
            name = user.name,
            screen_name = user.screenName,
            location = user.location,
            description = user.description,
            url = user.url,
            verified = user.isVerified,
            is_protected = user.isProtected,
            followers_count = user.followersCount,
            friends_count = user.friendsCount,
            statuses_count = user.statusesCount,
            favourites_count = user.favouritesCount,
            listed_count = user.listedCount,
            profile_image_url = user.profileImageURL,
            profile_banner_url = user.profileBannerURL,
            entities = TwitterUserEntities.fromUser(user),
            follow_request_sent = user.isFollowRequestSent,
            updated_time = updatedTime
    )

    companion object {
        // Joins the two ids with a colon, so owner 12 and user 345 give "12:345"; because both ids
        // are plain numbers, two different pairs never produce the same key.
        fun makeKey(ownerId: Long, userId: Long): String {
            return "$ownerId:$userId"
        }

        // Guards the secondary constructor, which would otherwise build a row keyed "owner:0" from
        // a null profile.
        fun from(ownerId: Long, modifiedAt: String?, profile: UserProfile?): TwitterUser? =
                if (profile == null) null else TwitterUser(ownerId, modifiedAt, profile)

        // Rows from this path get no modified_at and leave following false, since that constructor
        // reads neither from the User.
        fun from(ownerId: Long, updatedTime: Long, user: User?): TwitterUser? =
                if (user == null) null else TwitterUser(ownerId, updatedTime, user)

        /**
         * Returns null when the account has no row for this user.
         */
        fun findUser(realm: Realm, ownerId: Long, userId: Long): TwitterUser? {
            // Looks up by the primary key built with makeKey, so at most one row can match.
            return realm.where(TwitterUser::class.java)
                    .equalTo(TwitterUserField.id.name, makeKey(ownerId, userId))
                    .findFirst()
        }

        // Filters on the two indexed columns instead of the key and returns a live result set,
        // which is empty rather than null when nothing matches; for rows keyed by makeKey it finds
        // the same row as findUser.
        fun findUsers(realm: Realm, ownerId: Long, userId: Long): RealmResults<TwitterUser> {
            return realm.where(TwitterUser::class.java)
                    .equalTo(TwitterUserField.owner_id.name, ownerId)
                    .equalTo(TwitterUserField.user_id.name, userId)
                    .findAll()
        }

        // Matches the screen name exactly and case-sensitively, so "Alice" does not find a row
        // stored as "alice"; returns null when the account has no such row.
        fun findUserByScreenName(realm: Realm, ownerId: Long, screenName: String): TwitterUser? {
            return realm.where(TwitterUser::class.java)
                    .equalTo(TwitterUserField.owner_id.name, ownerId)
                    .equalTo(TwitterUserField.screen_name.name, screenName)
                    .findFirst()
        }
    }
}
