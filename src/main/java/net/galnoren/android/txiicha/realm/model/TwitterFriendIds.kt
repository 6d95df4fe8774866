/*
 * Caches one page of a user's friend-id list in Realm, keyed by owner, user, follow direction and
 * cursor. The page constructor builds that key with makeKey and stores the direction by its name.
 * It also copies the ids and both cursors out of a FriendIdsPage, turning the ids into a RealmList
 * of RealmLong. The other constructor takes every value, key included, as given.
 */
package net.galnoren.android.txiicha.realm.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.fabric.twitter.FriendIdsPage
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.realm.RealmLong

open class TwitterFriendIds : RealmObject {

    @PrimaryKey
    @Suppress("unused")
    var id: String = TextUtil.empty

    @Index
    @Suppress("unused")
    var owner_id = 0L

    @Index
    @Suppress("unused")
    var user_id = 0L

    /**
     * The page constructor fills this with FollowDirection.name, so rows are matched by direction
     * through that string.
     */
    @Index
    @Suppress("unused")
    var type: String = TextUtil.empty

    /**
     * Together with owner, user and type, this marks which page of the list the row holds; it is
     * also the last part of the key.
     */
    @Index
    @Suppress("unused")
    var cursor = -1L

    @Suppress("unused")
    var modified_at: String? = TextUtil.empty

    @Suppress("unused")
    var ids: RealmList<RealmLong>? = null

    @Suppress("unused")
    var next_cursor = 0L

    @Suppress("unused")
    var previous_coursor = 0L

    @Suppress("unused")
    constructor()

    /**
     * Stores id as given, without checking it against owner_id, user_id, type or cursor.
     */
    constructor(
            id: String,
            ownerId: Long,
            userId: Long,
            type: String,
            cursor: Long,
            modifiedAt: String?,
            ids: RealmList<RealmLong>?,
            nextCursor: Long,
            previousCoursor: Long
    ) {
        this.id = id
        this.owner_id = ownerId
        this.user_id = userId
        this.type = type
        this.cursor = cursor
        this.modified_at = modifiedAt
        this.ids = ids
        this.next_cursor = nextCursor
        this.previous_coursor = previousCoursor
    }

    constructor(
            ownerId: Long,
            userId: Long,
            friendsType: TwitterRealmHelper.FollowDirection,
            cursor: Long,
            modifiedAt: String?,
            customFriendIds: FriendIdsPage
    ) {
        this.id = makeKey(ownerId, userId, friendsType, cursor)
        this.owner_id = ownerId
        this.user_id = userId
        this.type = friendsType.name
        this.cursor = cursor
        this.modified_at = modifiedAt
        this.ids = RealmLong.fromLongList(customFriendIds.ids)
        this.next_cursor = customFriendIds.nextCursor
        this.previous_coursor = customFriendIds.previousCursor
    }

    companion object {
        /**
         * Example: owner 1, user 2, a direction named D and cursor 0 give "1:2:D:0". Rows for the
         * same owner and user but a different direction or cursor get distinct keys.
         */
        fun makeKey(ownerId: Long, userId: Long, type: TwitterRealmHelper.FollowDirection, cursor: Long): String {
            return "$ownerId:$userId:${type.name}:$cursor"
        }
    }
}
