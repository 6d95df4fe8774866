/*
 * Stores per-owner, per-endpoint rate-limit state read from response headers and turns it into
 * display text. updateFromResponse reads the remaining and reset values, upserts one row keyed by
 * owner and endpoint, and formats them. getLimitText reads a row back through findByEndpoint and
 * formats it the same way. Both paths yield an empty string when data is missing.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import android.content.Context
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.fabric.twitter.ResponseHeaders
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.TimeUtils
import retrofit2.Response

open class RateLimit(
    @PrimaryKey
    var id:String = TextUtil.empty,

    @Index
    var owner_id:Long? = null,

    @Index
    var rate_limit_id:String = TextUtil.empty,

    var updated_at:String = TextUtil.empty,

    var x_rate_limit_remaining:Int? = null,

    var x_rate_limit_reset:Long? = null
) : RealmObject() {

    enum class Column {
        id,
        owner_id,
        rate_limit_id,
        x_rate_limit_remaining,
        x_rate_limit_reset
    }

    /**
     * The key is the owner id followed by the endpoint name with no separator, so 42 and
     * users_show give "42users_show". updated_at is stamped with TimeUtils.now().
     */
    constructor(
        ownerId: Long,
        rateLimitId: RateLimit.Endpoint,
        remaining: Int,
        reset: Long
    ) : this(
        ownerId.toString() + rateLimitId.name,
        ownerId,
        rateLimitId.name,
        TimeUtils.now(),
        remaining,
        reset
    )

    /**
     * Constant names are stored in rate_limit_id and in the key, so renaming a constant orphans
     * rows already saved under the old name.
     */
    enum class Endpoint {
        unknown,
        statuses_home_timeline,
        statuses_mentions_timeline,
        statuses_user_timeline,
        statuses_show,
        statuses_lookup,
        statuses_retweets,
        search_tweets,
        users_show,
        users_search,
        friends_ids,
        friends_list,
        followers_ids,
        followers_list,
        lists_list,
        list_statuses,
        favorites_list,
        direct_messages,
        direct_messages_sent

    }

    companion object {
        fun updateFromResponse(
            realm:Realm,
            activity:Context,
            ownerId:Long,
            endpoint:Endpoint,
            response: Response<*>
        ): String {
            // A missing header returns empty text before anything is written, so no partial row is
            // stored.
            val remaining = ResponseHeaders.getRateLimitRemaining(response) ?: return TextUtil.empty
            val reset = ResponseHeaders.getRateLimitReset(response) ?: return TextUtil.empty
            // Realm requires a write transaction to be open on realm here, and an existing row
            // with the same key is replaced.
            realm.insertOrUpdate(
                RateLimit(ownerId, endpoint, remaining, reset)
            )
            return formatLimit(activity, remaining, reset)
        }

        fun formatLimit(activity: Context, remaining: Int?, reset: Long?): String {
            if (remaining == null || reset == null) return TextUtil.empty
            val seconds = TimeUtils.secondsUntil(reset)
            return " " + MyApplication.formatString(
                activity,
                R.string.rate_limit_num_times_per_num_seconds,
                // As text, so the call takes the string overload, not the plural one (Int quantity).
                remaining.toString(),
                seconds
            )
        }

        fun findByEndpoint(id: Endpoint): RateLimit? {
            // The realm is closed on return, so the match is copied out to stay readable. The
            // query ignores owner_id, so any owner's row for this endpoint may be the one
            // returned.
            RealmManager.openRealm().use {
                return it.where(RateLimit::class.java)
                    .equalTo(Column.rate_limit_id.name, id.name)
                    .findFirst()?.let { found -> it.copyFromRealm(found) }
            }
        }

        fun getLimitText(activity: Context, id: Endpoint): String {
            return findByEndpoint(id)?.let { rateLimit ->
                formatLimit(
                    activity,
                    rateLimit.x_rate_limit_remaining,
                    rateLimit.x_rate_limit_reset
                )
            } ?: TextUtil.empty
        }
    }
}
