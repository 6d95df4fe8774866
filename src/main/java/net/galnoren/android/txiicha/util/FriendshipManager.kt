/*
 * Keeps a local Realm copy of one user's friend and follower ids, and of single relationships, in
 * step with the Twitter API. Id lists come back in cursor pages: each page is appended in memory,
 * the next page is requested while the cursor is positive, and the final page triggers one async
 * transaction that replaces the owner's whole set. refreshIds starts both chains only when the
 * stored rate limits allow it. Single lookups and follow/unfollow calls write Friends, Followers,
 * Relationship or TwitterUser rows directly, then call clearView on the supplied ClearableView,
 * while request failures go to AppUtil.handleError.
 */
package net.galnoren.android.txiicha.util

import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import io.realm.Realm
import io.realm.RealmList
import net.galnoren.android.fabric.twitter.FriendIdsPage
import net.galnoren.android.fabric.twitter.RelationshipResponse
import net.galnoren.android.fabric.twitter.ResponseHeaders
import net.galnoren.android.fabric.twitter.TwitterServiceProvider
import net.galnoren.android.fabric.twitter.UserProfile
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.twitter.Followers
import net.galnoren.android.txiicha.realm.model.twitter.Friends
import net.galnoren.android.txiicha.realm.model.twitter.RateLimit
import net.galnoren.android.txiicha.realm.model.twitter.Relationship
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.view.BaseActivity
import retrofit2.Response

class FriendshipManager(val realm: Realm, private val view: TweetListActions?, val sourceUserId: Long, private val friendshipCallback: ClearableView) {
    /**
     * Pages of the current friend-id chain, shared by its callbacks; emptied when a chain starts
     * with a null cursor and read only by saveFriendIds.
     */
    private val friendIdPages = ArrayList<List<Long>>()
    private val followerIdPages = ArrayList<List<Long>>()

    // Each ids request returns up to 5000 ids, so the number of pages needed must fit in the remaining budget.
    fun hasRateLimitBudget(type: RateLimitType, currentUser: TwitterUser): Boolean {
        // With no stored rate limit for the endpoint, remaining defaults to 15, which takes the
        // first branch below.
        val rateLimit = RateLimit.findByEndpoint(type.rateLimitId)
        val remaining = rateLimit?.x_rate_limit_remaining ?: 15
        return when {
            // Fifteen or more remaining requests always counts as enough, whatever the list size.
            15 <= remaining -> true
            else -> {
                val requests = when (type) {
                    // Ceiling of count/5000: 5000 friends gives 4999/5000+1 = 1 request, 5001
                    // gives 2, and 0 gives -1/5000 = 0 (integer division truncates toward zero)
                    // plus 1, so 1.
                    FriendshipManager.RateLimitType.friends -> (currentUser.friends_count - 1) / 5000 + 1
                    FriendshipManager.RateLimitType.followers -> (currentUser.followers_count - 1) / 5000 + 1
                }
                requests <= remaining
            }
        }
    }

    /**
     * Both endpoints must have budget; with no current user in Realm the answer is false.
     */
    fun hasRateLimitBudget() = TwitterRealmHelper.getCurrentUser()?.let {
        hasRateLimitBudget(RateLimitType.friends, it)
                && hasRateLimitBudget(RateLimitType.followers, it)
    } ?: false

    fun showError(exception: TwitterException) {
        AppUtil.handleError(exception, null, view)
    }

    fun saveFriendIds() {
        // The list is fully built before the transaction is scheduled, so the background block
        // only inserts it.
        val friends = RealmList<Friends>()
        friendIdPages.forEach { page ->
            page.forEach { id ->
                friends.add(Friends(sourceUserId, id))
            }
        }
        // use closes this instance when the block exits; the async transaction runs on a
        // background thread and receives its own Realm as it.
        RealmManager.openRealm().use { realm ->
            realm.executeTransactionAsync({
                // Delete then insert replaces the owner's set, so ids missing from the fresh pages
                // drop out.
                val query = Friends.findByOwner(sourceUserId, it)
                query.deleteAllFromRealm()
                it.insertOrUpdate(friends)
            }, { Logger.logDebug("Friend ids updated. size: " + friends.size) }, FriendIdsErrorHandler)
        }
        Logger.logDebug("Friend ids updating...")
    }

    fun onFriendIdsResponse(response: Response<*>, page: FriendIdsPage) {
        ResponseHeaders.getLastModified(response)
        friendIdPages.add(page.ids)

        when {
            // A positive next cursor requests the following page without clearing; zero or less
            // ends the chain and saves.
            0 < page.nextCursor -> fetchFriendIds(page.nextCursor)
            else -> saveFriendIds()
        }
    }

    fun fetchFriendIds(cursor: Long? = null) {
        val customService = TwitterServiceProvider.friendsService()
        // Only the first call of a chain passes a null cursor, so only it discards pages left from
        // an earlier run.
        if (cursor == null) friendIdPages.clear()
        Logger.logDebug("request cursor: " + cursor)
        customService.ids(sourceUserId, null, cursor, null, null).enqueue(object : Callback<FriendIdsPage>() {
            override fun success(result: Result<FriendIdsPage>?) {
                // A null result stops the chain silently, leaving the collected pages unsaved.
                result ?: return
                onFriendIdsResponse(result.response, result.data)
            }

            override fun failure(exception: TwitterException) {
                // A failure mid-chain also ends it without saving; the next chain clears the
                // partial pages.
                showError(exception)
            }
        })
    }

    /**
     * Same replace-all flow as saveFriendIds, applied to the follower pages and Followers rows.
     */
    fun saveFollowerIds() {
        val followers = RealmList<Followers>()
        followerIdPages.forEach { page ->
            page.forEach { id ->
                followers.add(Followers(sourceUserId, id))
            }
        }
        RealmManager.openRealm().use { realm ->
            realm.executeTransactionAsync({
                val query = Followers.findByOwner(sourceUserId, it)
                query.deleteAllFromRealm()
                it.insertOrUpdate(followers)
            }, { Logger.logDebug("Follower ids updated. size: " + followers.size) }, FollowerIdsErrorHandler)
        }
        Logger.logDebug("Follower ids updating...")
    }

    fun onFollowerIdsResponse(response: Response<*>, page: FriendIdsPage) {
        ResponseHeaders.getLastModified(response)
        followerIdPages.add(page.ids)

        when {
            // Follower chain mirrors the friend chain: positive cursor continues, otherwise save.
            0 < page.nextCursor -> fetchFollowerIds(page.nextCursor)
            else -> saveFollowerIds()
        }
    }

    fun fetchFollowerIds(cursor: Long? = null) {
        val customService = TwitterServiceProvider.followersService()
        // Clears only at chain start, for the same reason as fetchFriendIds.
        if (cursor == null) followerIdPages.clear()
        Logger.logDebug("request cursor: " + cursor)
        customService.ids(sourceUserId, null, cursor, null, null).enqueue(object : Callback<FriendIdsPage>() {
            override fun success(result: Result<FriendIdsPage>?) {
                result ?: return
                onFollowerIdsResponse(result.response, result.data)
            }

            override fun failure(exception: TwitterException) {
                showError(exception)
            }
        })
    }

    /**
     * Both chains run side by side, each with its own page list; neither starts unless both
     * endpoints pass the budget check.
     */
    fun refreshIds() {
        when {
            !hasRateLimitBudget() -> return
            else -> Unit
        }
        fetchFriendIds()
        fetchFollowerIds()
    }

    /**
     * Applies one relationship lookup in a synchronous transaction on the calling thread.
     */
    fun onFriendshipResponse(response: Response<*>, relationshipResponse: RelationshipResponse) {
        val relationship = relationshipResponse.relationship
        val id = relationship.target.id
        val following = relationship.source.following
        val followedBy = relationship.source.followedBy
        val blocking = relationship.source.blocking

        RealmManager.openRealm().use { realm ->
            realm.executeTransaction { realm ->
                if (following)
                    realm.insertOrUpdate(Friends(sourceUserId, id))
                else {
                    val query = Friends.findByIds(sourceUserId, id)
                    query?.deleteFromRealm()
                }

                // The Followers row likewise mirrors followedBy.
                if (followedBy)
                    realm.insertOrUpdate(Followers(sourceUserId, id))
                else {
                    val query = Followers.findByIds(sourceUserId, id)
                    query?.deleteFromRealm()
                }

                // The Relationship row is written in every case, storing the blocking flag for
                // this pair.
                realm.insertOrUpdate(Relationship(sourceUserId, id, blocking))
            }
        }
        Logger.logDebug("Friendship updated. source: $sourceUserId, target: $id")
        // Runs after the transaction has committed, so the view is cleared against updated data.
        friendshipCallback.clearView()
    }

    fun fetchFriendship(targetId: Long) {
        val customService = TwitterServiceProvider.friendshipService()
        Logger.logDebug("Friendship requested. source: $sourceUserId, target: $targetId")
        customService.show(sourceUserId, null, targetId, null).enqueue(object : Callback<RelationshipResponse>() {
            override fun success(result: Result<RelationshipResponse>?) {
                result ?: return
                onFriendshipResponse(result.response, result.data)
            }

            override fun failure(exception: TwitterException) {
                showError(exception)
            }
        })
    }

    /**
     * Turns a follow, follow-request or unfollow reply into a stored TwitterUser and Friends row,
     * using the constructor's realm synchronously.
     */
    fun onFollowStatusChanged(followType: FollowType, response: Response<*>, userProfile: UserProfile) {
        val lastModified = ResponseHeaders.getLastModified(response)
        // Default message; each branch below sets its own.
        var messageId = R.string.followed_successfully
        realm.executeTransaction {
            // Flags are set per followType below rather than taken from the returned profile.
            val user = TwitterUser(sourceUserId, lastModified, userProfile)
            when {
                followType == FollowType.follow -> {
                    user.following = true
                    user.follow_request_sent = false
                    messageId = R.string.followed_successfully
                    realm.insertOrUpdate(Friends(sourceUserId, userProfile.id))
                }
                followType == FollowType.unfollow -> {
                    user.following = false
                    user.follow_request_sent = false
                    messageId = R.string.unfollowed_successfully
                    val query = Friends.findByIds(sourceUserId, userProfile.id)
                    query?.deleteFromRealm()
                }
                // A pending request is not yet a friendship, so any existing Friends row is
                // removed as in unfollow.
                followType == FollowType.follow_request -> {
                    user.following = false
                    user.follow_request_sent = true
                    messageId = R.string.follow_request_sent
                    val query = Friends.findByIds(sourceUserId, userProfile.id)
                    query?.deleteFromRealm()
                }
            }
            realm.insertOrUpdate(user)
        }
        // Logs the profile's own flags, which may differ from the values stored above.
        Logger.logDebug("follow status changed. target: " + userProfile.id + ", following: " + userProfile.following + ", follow_request_sent: " + userProfile.followRequestSent)
        (view as? BaseActivity)?.showFormattedSnackbar(messageId)
        friendshipCallback.clearView()
    }

    /**
     * Both cases send the same create request; followRequest only changes how the reply is
     * recorded locally.
     */
    fun follow(userId: Long, followRequest: Boolean) {
        (view as? BaseActivity)?.showPersistentFormattedSnackbar(R.string.following)
        val customService = TwitterServiceProvider.friendshipService()
        Logger.logDebug("follow. userId: " + userId)
        customService.create(null, userId, null).enqueue(object : Callback<UserProfile>() {
            override fun success(result: Result<UserProfile>?) {
                result ?: return
                // Caller-supplied flag picks follow_request (pending) or follow (immediate)
                // bookkeeping.
                val followType = if (followRequest) FollowType.follow_request else FollowType.follow
                onFollowStatusChanged(followType, result.response, result.data)
            }

            override fun failure(exception: TwitterException) {
                showError(exception)
            }
        })
    }

    fun unfollow(userId: Long) {
        (view as? BaseActivity)?.showPersistentFormattedSnackbar(R.string.unfollowing)
        val customService = TwitterServiceProvider.friendshipService()
        Logger.logDebug("unfollow. userId: " + userId)
        customService.destroy(null, userId).enqueue(object : Callback<UserProfile>() {
            override fun success(result: Result<UserProfile>?) {
                result ?: return
                onFollowStatusChanged(FollowType.unfollow, result.response, result.data)
            }

            override fun failure(exception: TwitterException) {
                showError(exception)
            }
        })
    }

    /**
     * Selects the local flags, the Friends row change and the message in onFollowStatusChanged.
     */
    enum class FollowType {
        follow, follow_request, unfollow
    }

    /**
     * Ties each id list to the endpoint key under which its rate limit is stored.
     */
    enum class RateLimitType(val rateLimitId: RateLimit.Endpoint) {
        friends(RateLimit.Endpoint.friends_ids), followers(RateLimit.Endpoint.followers_ids)
    }

    /**
     * Error callback for the async friend-id replacement; it only logs, since the transaction did
     * not commit and the stored ids stay as they were.
     */
    private object FriendIdsErrorHandler : Realm.Transaction.OnError {
        override fun onError(e: Throwable) {
            Logger.logException("ERROR: Friend Ids not updated.", e)
        }
    }

    /**
     * Log-only counterpart for the follower-id replacement.
     */
    private object FollowerIdsErrorHandler : Realm.Transaction.OnError {
        override fun onError(e: Throwable) {
            Logger.logException("ERROR: Follower ids note updated.", e)
        }
    }
}
