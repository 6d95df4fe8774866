/*
 * Shows a single Twitter user's profile in a column. loadUser makes sure the column data exists,
 * then either redraws at once from a stored user or calls fetchUser, which requests the users_show
 * endpoint and hands the response to updateUser. updateUser runs an async Realm transaction that
 * writes the user, touches the column's update time, starts a friendship lookup and records
 * rate-limit headers. On success it refreshes the view and shows a snackbar; on failure it reports
 * the error and calls startLoading.
 */
package net.galnoren.android.txiicha.util

import android.app.Activity
import android.content.Context
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import io.realm.Realm
import net.galnoren.android.fabric.twitter.ResponseHeaders
import net.galnoren.android.fabric.twitter.TwitterListMode
import net.galnoren.android.fabric.twitter.UserProfile
import net.galnoren.android.txiicha.adapter.ProfileAdapter
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.twitter.RateLimit
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.view.BaseActivity
import retrofit2.Response

class TwitterUserColumn(context: Context, realm: Realm, ownerId: Long,
        accountId: Long, columnId: String, host: TweetListActions?,
        listener: ColumnController.ColumnListener?) :
        ColumnController(context, realm, ownerId, accountId, columnId, 0L,
                TextUtil.empty, host, listener, null),
        ClearableView {

    private var _adapter: ProfileAdapter? = null
    val adapter: ProfileAdapter?
        get() = _adapter

    fun createAdapter(): ProfileAdapter? {

        // This throws if host is null or not an Activity, so call it only with an Activity host.
        // The adapter starts from findUsers().
        _adapter = ProfileAdapter(context, host as Activity, this, findUsers(), accountId)

        return _adapter
    }

    fun notifyUserChanged(userId: Long? = null) {

        (host as? Activity)?.runOnUiThread {
            listener?.showData(firstId = userId, count = AppConstants.SwipeState.undefined.code)
        }
    }

    fun updateUser(response: Response<*>?, user: UserProfile?, rateLimitId: RateLimit.Endpoint) {

        // A missing response or body ends the update silently, with no write, no redraw and no
        // message.
        if (null == response || null == user) {
            return
        }

        var message : String = TextUtil.empty
        // The first lambda runs on a Realm background thread with its own realm parameter. message
        // is set there and read in the success callback, which runs after the commit. If
        // columnData is null nothing is written, but the success callback still redraws and shows
        // the snackbar with an empty suffix.
        realm.executeTransactionAsync({ realm ->
            columnData?.let {
                // Without a Last-Modified header, the stored user gets an empty string.
                val lastModified : String = ResponseHeaders.getLastModified(response) ?: TextUtil.empty
                realm.insertOrUpdate(TwitterUser(accountId, lastModified, user))
                ColumnData.touchUpdatedAt(it)
                FriendshipManager(RealmManager.realm, host, accountId, this).fetchFriendship(user.id)
                message = RateLimit.updateFromResponse(realm, context, accountId, rateLimitId, response)
            }
        },{
            notifyUserChanged()
            (host as? BaseActivity)?.showSnackbar(
                MyApplication.formatString(context, R.string.this_user_information_updated) + message)
        },{
            Logger.logException(null, it)
            (host as? BaseActivity)?.logAndShowMessage(it.message)
            startLoading()
        })
    }

    fun fetchUser(userId: Long = this.userId) {

        val endpoint = RateLimit.Endpoint.users_show

        TwitterListMode.usersService()
                .show(userId, null, true)
                .enqueue(object : Callback<UserProfile>() {

                    override fun success(result: Result<UserProfile>?) {

                        // A null result passes nulls on, which updateUser ignores.
                        updateUser(result?.response, result?.data, endpoint)
                    }

                    override fun failure(exception: TwitterException?) {

                        handleFailure(exception, endpoint)
                    }
                })
    }

    fun loadUser(userId: Long = this.userId) {

        insertColumnData()

        // Only a missing local user triggers a network call; a stored user is shown without being
        // refreshed.
        if (null == findUser(userId)) {
            fetchUser(userId)
        } else {
            notifyUserChanged(userId = userId)
        }
    }

    override fun clearView() {
        _adapter?.notifyDataSetChanged()
    }
}
