/*
 * Stores one Twitter list as a Realm object whose key combines the owning account, the user whose
 * lists were loaded, and the list itself. The secondary constructor turns an API UserList into a
 * row, builds the primary key with buildKey, and nests a TwitterUser made from the list's user.
 * findByKey rebuilds the same key to read that row back, so both must pass the same three ids in
 * the same order.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.fabric.twitter.UserList
import net.galnoren.android.util.TextUtil

/**
 * The no-argument defaults let Realm create empty instances. owner_id and user_id are indexed so
 * that queries filtering by account or by user do not have to scan every row.
 */
open class TwitterList(
        @PrimaryKey open var id: String = TextUtil.empty,
        @Index open var owner_id: Long = 0,
        open var modified_at: String? = TextUtil.empty,

        @Index open var user_id: Long = 0,
        open var list_id: Long = 0,
        open var list_id_str: String = TextUtil.empty,
        open var name: String = TextUtil.empty,
        open var uri: String = TextUtil.empty,
        open var subscriber_count: Int = 0,
        open var member_count: Int = 0,
        open var mode: String = TextUtil.empty,
        open var description: String = TextUtil.empty,
        open var slug: String = TextUtil.empty,
        open var full_name: String = TextUtil.empty,
        open var created_at: String = TextUtil.empty,
        open var following: Boolean = false,

        open var user: TwitterUser? = null
) : RealmObject() {


    companion object {
        /**
         * A Long never contains a colon, so each (owner, user, list) triple yields a distinct key.
         * For example, buildKey(1, 2, 3) gives "1:2:3".
         */
        fun buildKey(ownerId: Long, userId: Long, listId: Long): String {
            return "$ownerId:$userId:$listId"
        }

        /**
         * Returns null when no row has that key. The field name comes from the enum, so the query
         * stays tied to the property called id.
         */
        fun findByKey(realm: Realm, ownerAccountId: Long, layerUserId: Long, listId: Long): TwitterList? {
            return realm.where(TwitterList::class.java)
                    .equalTo(TwitterList.TwitterListField.id.name, TwitterList.buildKey(ownerAccountId, layerUserId, listId))
                    .findFirst()
        }
    }

    enum class TwitterListField {
        id
    }

    /**
     * Nullable strings from the API become TextUtil.empty because the matching fields here are
     * non-null. modifiedAt and ownerId are passed on unchanged to the nested TwitterUser as well.
     */
    constructor(ownerId: Long, modifiedAt: String, userId: Long, customTwitterApiList: UserList) : this(
            id = buildKey(ownerId, userId, customTwitterApiList.id),
            owner_id = ownerId,
            modified_at = modifiedAt,
            user_id = userId,
            list_id = customTwitterApiList.id,
            list_id_str = customTwitterApiList.idStr ?: TextUtil.empty,
            name = customTwitterApiList.name ?: TextUtil.empty,
            uri = customTwitterApiList.uri ?: TextUtil.empty,
            subscriber_count = customTwitterApiList.subscriberCount,
            member_count = customTwitterApiList.memberCount,
            mode = customTwitterApiList.mode ?: TextUtil.empty,
            description = customTwitterApiList.description ?: TextUtil.empty,
            slug = customTwitterApiList.slug ?: TextUtil.empty,
            full_name = customTwitterApiList.fullName ?: TextUtil.empty,
            created_at = customTwitterApiList.createdAt ?: TextUtil.empty,
            following = customTwitterApiList.following,
            user = TwitterUser(
                    ownerId, modifiedAt,
                    customTwitterApiList.user
            )
    )


}
