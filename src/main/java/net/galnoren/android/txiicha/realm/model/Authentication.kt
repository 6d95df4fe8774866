/*
 * Realm-stored login record for one user, keyed by user id, holding the user name and the OAuth
 * token and secret along with login and activation stamps. The companion looks a record up by id
 * inside a caller's Realm. It also resolves a display name, preferring the stored Twitter user's
 * name over the name saved at login.
 */
package net.galnoren.android.txiicha.realm.model

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.util.TextUtil

open class Authentication(): RealmObject() {
    @PrimaryKey
    var user_id : Long = 0

    var logged_in_at : String = TextUtil.empty

    var actived_at : String = TextUtil.empty

    var user_name : String = TextUtil.empty

    var user_auth_token : String = TextUtil.empty

    var user_auth_secret : String = TextUtil.empty

    constructor(user_id: Long, logged_in_at: String, actived_at: String, user_name: String,
                user_auth_token: String, user_auth_secret: String) : this() {
        this.user_id = user_id
        this.logged_in_at = logged_in_at
        this.actived_at = actived_at
        this.user_name = user_name
        this.user_auth_token = user_auth_token
        this.user_auth_secret = user_auth_secret
    }

    /**
     * These names are passed to Realm queries as field names, so they must match the property
     * names.
     */
    enum class Column {
        user_id, logged_in_at, actived_at, user_name, user_auth_secret
    }

    companion object {
        fun findByUserId(realm: Realm, userId: Long): Authentication? =
            realm.where(Authentication::class.java)
            .equalTo(Column.user_id.name, userId)
            .findFirst()

        /**
         * Tries TwitterUser's name first, then the user_name saved in Authentication, and returns
         * an empty string if neither is found; every return closes the Realm through use.
         */
        fun getUserName(userId: Long) : String {
            RealmManager.openRealm().use {
                val user = TwitterUser.findUser(it, userId, userId)
                user?.name?.run { return this }
                val auth = findByUserId(it, userId)
                auth?.user_name?.run { return this }
                return ""
            }
        }
    }
}
