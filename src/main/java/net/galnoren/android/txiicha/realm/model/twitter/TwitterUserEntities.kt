/*
 * Holds a user's profile-link entities and description-link entities as two
 * TwitterUserUrlEntities. They are converted from either a Twitter Kit UserEntities or a twitter4j
 * User. The companion factories return null for a null source.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.models.UserEntities
import io.realm.RealmObject
import twitter4j.User

open class TwitterUserEntities constructor(
        open var url: TwitterUserUrlEntities? = null,
        open var description: TwitterUserUrlEntities? = null
) : RealmObject() {

    constructor(userEntities: UserEntities) : this(
            url = TwitterUserUrlEntities.fromUserUrlEntities(userEntities.url),
            description = TwitterUserUrlEntities.fromUserUrlEntities(userEntities.description)
    )

    /**
     * twitter4j gives the profile link as a single entity and the description links as an array,
     * so each goes through a different converter. A null value on either side leaves that field
     * null.
     */
    constructor(user: User) : this(
            url = TwitterUserUrlEntities.fromUrlEntity(user.urlEntity),
            description = TwitterUserUrlEntities.fromUrlEntityArray(user.descriptionURLEntities)
    )

    companion object {
        fun fromUserEntities(userEntities: UserEntities?): TwitterUserEntities? =
                if (userEntities == null) null else TwitterUserEntities(userEntities)

        fun fromUser(user: User?): TwitterUserEntities? =
                if (user == null) null else TwitterUserEntities(user)
    }
}
