/*
 * Gson fills the nested classes from the relationship object. Each field has a default, so absent
 * keys leave zeros, false or empty objects instead of null.
 */
package net.galnoren.android.fabric.twitter

import com.google.gson.annotations.SerializedName

/**
 * Answer of friendships/show: how the source user stands to the target user.
 */
class RelationshipResponse {

    @SerializedName("relationship")
    val relationship: Relationship = Relationship()

    class Relationship {
        @SerializedName("source")
        val source: Source = Source()

        @SerializedName("target")
        val target: Target = Target()
    }

    /**
     * The source's view of the target. following, followed_by and blocking each stay false when
     * absent.
     */
    class Source {
        @SerializedName("id")
        val id: Long = 0

        @SerializedName("following")
        val following: Boolean = false

        @SerializedName("followed_by")
        val followedBy: Boolean = false

        @SerializedName("blocking")
        val blocking: Boolean = false
    }

    class Target {
        @SerializedName("id")
        val id: Long = 0
    }
}
