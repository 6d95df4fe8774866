/*
 * Gson model of a Twitter user, each field bound to its JSON key by @SerializedName. It implements
 * Serializable, so a whole instance can go through Java serialization. Counts default to 0, flags
 * to false and strings to null when their key is absent from the JSON.
 */
package net.galnoren.android.fabric.twitter

import com.google.gson.annotations.SerializedName
import com.twitter.sdk.android.core.models.UserEntities
import java.io.Serializable

class UserProfile : Serializable {

    @SerializedName("created_at")
    val createdAt: String? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("entities")
    val entities: UserEntities? = null

    @SerializedName("favourites_count")
    val favouritesCount: Int = 0

    @SerializedName("follow_request_sent")
    val followRequestSent: Boolean = false

    @SerializedName("followers_count")
    val followersCount: Int = 0

    @SerializedName("friends_count")
    val friendsCount: Int = 0

    @SerializedName("id")
    val id: Long = 0

    @SerializedName("listed_count")
    val listedCount: Int = 0

    @SerializedName("location")
    val location: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("profile_banner_url")
    val profileBannerUrl: String? = null

    @SerializedName("profile_image_url")
    val profileImageUrl: String? = null

    /**
     * The JSON key is also a Kotlin modifier, so the property has another name and the annotation
     * keeps the mapping to "protected".
     */
    @SerializedName("protected")
    val isProtected: Boolean = false

    @SerializedName("screen_name")
    val screenName: String? = null

    @SerializedName("statuses_count")
    val statusesCount: Int = 0

    @SerializedName("url")
    val url: String? = null

    @SerializedName("verified")
    val verified: Boolean = false

    @SerializedName("following")
    val following: Boolean = false

    companion object {
        /**
         * As a private const in the companion, this becomes a private static final field on the
         * class, where Java serialization looks for the version id.
         */
        private const val serialVersionUID = 4663450696842173958L
        private const val UNSET_ID = -1L
    }
}
