/*
 * Gson model of a Twitter list, each field bound to its JSON key by @SerializedName, with the
 * owning account nested as a UserProfile.
 */
package net.galnoren.android.fabric.twitter

import com.google.gson.annotations.SerializedName

class UserList {

    /**
     * The class gets a no-argument constructor from these defaults, so Gson starts from them and
     * overwrites the vals it finds; a key missing from the JSON keeps 0, null or false.
     */
    @SerializedName("id")
    val id: Long = 0

    @SerializedName("id_str")
    val idStr: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("uri")
    val uri: String? = null

    @SerializedName("subscriber_count")
    val subscriberCount: Int = 0

    @SerializedName("member_count")
    val memberCount: Int = 0

    @SerializedName("mode")
    val mode: String? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("slug")
    val slug: String? = null

    @SerializedName("full_name")
    val fullName: String? = null

    @SerializedName("created_at")
    val createdAt: String? = null

    @SerializedName("following")
    val following: Boolean = false

    @SerializedName("user")
    val user: UserProfile? = null

    companion object {
        private val serialVersionUID = 4663450696842173958L
        private val UNSET_ID = -1L
    }

}
