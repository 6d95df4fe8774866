/*
 * Runs a paged following or followers column. loadMore asks the friends or followers list service
 * for one cursor page. storeUsers then replaces either all stored ColumnDataUser rows or just the
 * expanded load-more row with the new users, plus a fresh load-more row when another page exists,
 * and afterwards notifies the listener and shows a count snackbar. reload triggers a full load
 * when userCursor is not positive and otherwise only redraws. loadMore reads rows back through the
 * adapter by position, so continuing from a row requires createAdapter to have run.
 */
package net.galnoren.android.txiicha.util

import android.app.Activity
import android.content.Context
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import net.galnoren.android.fabric.twitter.ResponseHeaders
import net.galnoren.android.fabric.twitter.TwitterListMode
import net.galnoren.android.fabric.twitter.UserCursorPage
import net.galnoren.android.txiicha.adapter.UserAdapter
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.ColumnDataUser
import net.galnoren.android.txiicha.realm.model.twitter.RateLimit
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.realm.TwitterRealmHelper.FollowDirection
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.view.BaseActivity
import retrofit2.Response

class UserListColumn(context: Context, realm: Realm, ownerId: Long,
                     accountId: Long, columnId: String, host: TweetListActions?,
                     listener: ColumnController.ColumnListener?) :
        ColumnController(context, realm, ownerId, accountId, columnId, 0L, TextUtil.empty, host, listener, null), ClearableView {

    private var _adapter: UserAdapter? = null
    val adapter: UserAdapter?
        get() = _adapter

    private val listType : FollowDirection

    init {
        // Only an exact match with the following screen name yields following; every other
        // columnId is treated as followers.
        listType = if (Column.Screen.following.name.equals(columnId)) {
            FollowDirection.following
        } else {
            FollowDirection.followers
        }
    }

    fun createAdapter(): UserAdapter? {

        // The host must be a BaseActivity, or this cast throws.
        _adapter = UserAdapter(context, host as BaseActivity, this, loadUsers())

        return _adapter
    }

    /**
     * The rowCount argument reaches showData as its position. startIndex goes to insertIfAbsent
     * before the UI update, and that update is skipped when host is not an Activity.
     */
    fun notifyUserChanged(userId: Long? = null, rowCount: Int = -1, startIndex: Int) {

        ColumnDataUser.insertIfAbsent(context, columnDataKey, startIndex)

        (host as? Activity)?.runOnUiThread {
            listener?.showData(firstId = userId,
                    position = rowCount,
                    count = AppConstants.SwipeState.undefined.code)
        }
    }

    fun storeUsers(startIndex: Int, response: Response<*>?, users: UserCursorPage?,
                   rateLimitId: RateLimit.Endpoint, key: String?) {

        if (null == response || null == users) {
            return
        }

        var newUserCount = 0
        var rowCount = 0
        var message : String = TextUtil.empty

        // The block holds no suspending calls, so runBlocking runs it on the calling thread and
        // returns after the transaction commits. The reads of rowCount, newUserCount and message
        // further down depend on that.
        runBlocking {

            RealmManager.openRealm().use { realm ->

                realm.executeTransaction { realm ->

                    if (key == null) {
                        // A null key means a fresh load, so every row of this column is replaced.
                        // A non-null key names the load-more row being expanded, which is removed
                        // so the new page takes its place.
                        ColumnDataUser.findAllByColumnDataKey(realm, columnDataKey).deleteAllFromRealm()
                    } else {
                        ColumnDataUser.findByKey(realm, key)?.deleteFromRealm()
                    }

                    // replace
                    columnData?.let {

                        val columnDataUsers = ArrayList<ColumnDataUser>()
                        val lastModified = ResponseHeaders.getLastModified(response)

                        // sortKey starts at userCursor and grows by one per inserted row, so the
                        // load-more row gets the value right after the last user.
                        var sortKey = userCursor
                        // Leading users already stored for this column are skipped until the first
                        // unknown one; after that every user is inserted. Example: for page [A, B,
                        // C, D] with A and B stored, C and D are inserted and newUserCount is 2.
                        var startSync = true
                        users@ for (user in users.users) {

                            if (startSync) {

                                if (0L < ColumnDataUser.countByColumnDataId(columnDataKey, user.id)) {
                                    Logger.logDebug("contain id: ${user.id}")
                                    continue@users
                                } else {
                                    Logger.logDebug("not contain id: ${user.id}")
                                    startSync = false
                                }
                            }

                            val twitterUser = TwitterUser(accountId, lastModified, user)
                            // An ordinary user row gets false and -1L here. The load-more row
                            // below differs by true, a real cursor and no user.
                            val columnDataUser = ColumnDataUser(columnDataKey,
                                    twitterUser.user_id,
                                    false,
                                    sortKey,
                                    -1L,
                                    it,
                                    twitterUser)

                            columnDataUsers.add(columnDataUser)
                            ++newUserCount
                            ++sortKey
                        }

                        // add a load-more row if a next page is available
                        rowCount = newUserCount
                        // A nextCursor of 0 or less means there is no further page, so no
                        // load-more row is added. In the example above, with a next page, rowCount
                        // becomes 3.
                        if (0L < users.nextCursor) {

                            // The load-more row has user id -1L and no user, and carries
                            // nextCursor so that loadMore can request the following page from it.
                            val columnDataUser = ColumnDataUser(columnDataKey, -1L, true, sortKey, users.nextCursor, it, null)
                            columnDataUsers.add(columnDataUser)
                            ++rowCount
                        }

                        realm.insertOrUpdate(columnDataUsers)

                        ColumnData.touchUpdatedAt(it)

                        // rate limit
                        message = RateLimit.updateFromResponse(realm, context, accountId, rateLimitId, response)
                    }
                }
            }
        }

        // update ui
        notifyUserChanged(rowCount = rowCount, startIndex = startIndex)
        // The plural count covers only new user rows, not the load-more row.
        MyApplication.formatString(context, R.plurals.new_users, newUserCount, newUserCount).let {
            (host as? BaseActivity)?.showSnackbar(it + message)
        }
    }

    fun loadMore(position: Int = -1) {

        // A negative position means no row is given, so key and cursor stay null: the request
        // starts without a cursor and storeUsers replaces all rows. Otherwise the adapter row at
        // that position supplies both values.
        val user : ColumnDataUser? = if (0 <= position) {
            _adapter?.getColumnDataUser(position)
        } else {
            null
        }

        val key = user?.key
        val cursor = user?.cursor
        val count = getInitialLoadType(null, cursor)

        // The two branches differ only in service and rate-limit endpoint. position is passed on
        // as the startIndex of storeUsers and to handleFailure.
        when(listType) {
            FollowDirection.following -> {

                val endpoint = RateLimit.Endpoint.friends_list
                TwitterListMode.friendsService()
                        .list(userId, null, cursor, count, null, true)
                        .enqueue(object : Callback<UserCursorPage>() {

                            override fun success(result: Result<UserCursorPage>?) {

                                storeUsers(position, result?.response, result?.data, endpoint, key)
                            }

                            override fun failure(exception: TwitterException?) {

                                handleFailure(exception, endpoint, position)
                            }
                        })
            }
            FollowDirection.followers -> {

                val endpoint = RateLimit.Endpoint.followers_list
                TwitterListMode.followersService()
                        .list(userId, null, cursor, count, null, true)
                        .enqueue(object : Callback<UserCursorPage>() {

                            override fun success(result: Result<UserCursorPage>?) {

                                storeUsers(position, result?.response, result?.data, endpoint, key)
                            }

                            override fun failure(exception: TwitterException?) {

                                handleFailure(exception, endpoint, position)
                            }
                        })
            }
        }
    }

    fun reload() {

        insertColumnData()

        // A userCursor of 0 or less triggers a full network load. A positive value only redraws,
        // passing the undefined swipe code as startIndex.
        if (0L >= userCursor) {
            loadMore()
        } else {

            notifyUserChanged(startIndex = AppConstants.SwipeState.undefined.code)
        }
    }

    override fun clearView() {
        _adapter?.notifyDataSetChanged()
    }
}
