/*
 * Shows a column of Twitter lists. fetchLists requests the account's lists from the custom lists
 * service, and saveLists replaces this column's stored lists inside one Realm transaction.
 * updateColumn then asks the listener, on the UI thread, to redraw. refresh either fetches from
 * the network or only redraws, depending on listCursor. The adapter reads from the same loadLists
 * query that saveLists clears and refills.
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
import net.galnoren.android.fabric.twitter.UserList
import net.galnoren.android.txiicha.adapter.ColumnAdapter
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.ColumnDataList
import net.galnoren.android.txiicha.realm.model.twitter.RateLimit
import net.galnoren.android.txiicha.realm.model.twitter.TwitterList
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.view.BaseActivity
import retrofit2.Response

class ListColumnLoader(context: Context, realm: Realm, accountId: Long, userId: Long, columnId: String, tweetListActions: TweetListActions?,
                       columnListener: ColumnController.ColumnListener?, actionListener: TweetActionListener?) : ColumnController(context, realm, accountId, userId, columnId, 0, TextUtil.empty, tweetListActions, columnListener, actionListener) {
    /**
     * Stays null until createAdapter runs and can only be set from inside this class.
     */
    var adapter: ColumnAdapter? = null
        private set

    fun createAdapter(): ColumnAdapter? {
        val context = context
        // The host must be a BaseActivity, or this cast throws.
        adapter = ColumnAdapter(context, host as BaseActivity, loadLists(realm))
        return adapter
    }

    fun saveLists(cursor: Int, response: Response<*>?, lists: List<UserList>?, rateLimitId: RateLimit.Endpoint) {
        // A missing response or missing list data returns at once, with no write, no redraw and no
        // snackbar.
        if (response == null || lists == null) return
        var count = 0
        var followMsg = TextUtil.empty
        val context: Context = context

        // Store the fetched lists synchronously before the column is refreshed
        runBlocking {
            RealmManager.openRealm().use { realm ->
                realm.executeTransaction {
                    val column = columnData
                    if (null != column) {
                        val columnDataLists = ArrayList<ColumnDataList>()
                        val lastModified = ResponseHeaders.getLastModified(response)
                        val modified = lastModified ?: TextUtil.empty
                        // The column's old lists are deleted inside the same transaction as the
                        // insert, so lists that the server no longer returns do not linger.
                        loadLists(realm).deleteAllFromRealm()
                        // This gives each row its position in response order; for example, three
                        // lists get 0, 1 and 2.
                        var i = 0L
                        for (list in lists) {
                            val user = TwitterList(accountId, modified, userId, list)
                            // The key combines columnDataKey and the list id, so insertOrUpdate
                            // overwrites a row that is already stored for the same list.
                            columnDataLists.add(ColumnDataList(ColumnDataList.makeKey(columnDataKey, list.id), columnDataKey, list.id, i++, column, user))
                            ++count
                        }
                        realm.insertOrUpdate(columnDataLists)
                        ColumnData.touchUpdatedAt(column)
                        // If columnData is null, this line is skipped, followMsg stays empty and
                        // count stays zero.
                        followMsg = RateLimit.updateFromResponse(realm, context, accountId, rateLimitId, response)
                    }
                }
            }
        }
        // This runs after the blocking write has finished, so the redraw sees the new rows.
        updateColumn()
        // count is passed twice: once to pick the plural form and once to fill the number into the
        // text.
        val message = MyApplication.formatString(context, R.plurals.new_lists, count, count) + followMsg
        (host as? BaseActivity)?.showSnackbar(message)
    }

    fun fetchLists(ownerId: Long = userId, cursor: Int = -1) {
        // Only the lists screen triggers a request; every other column type does nothing here.
        when (columnType) {
            Column.Screen.lists -> {
                val service = TwitterListMode.getCustomListsService()
                val endpoint = RateLimit.Endpoint.lists_list
                // A result may carry a null response or null data, and saveLists ignores such
                // results.
                service.list(ownerId, null, true).enqueue(object : Callback<List<UserList>>() {
                    override fun success(result: Result<List<UserList>>?) {
                        saveLists(cursor, result?.response, result?.data, endpoint)
                    }

                    override fun failure(exception: TwitterException?) {
                        handleFailure(exception, endpoint, cursor)
                    }
                })
            }
            else -> {}
        }
    }

    fun refresh() {
        insertColumnData()
        // A listCursor of zero or less starts a fetch with the defaults (owner userId, cursor -1);
        // a positive value only redraws the stored data.
        if (0L >= listCursor) {
            fetchLists()
        } else {
            updateColumn()
        }
    }

    fun updateColumn(dataId: Long? = null, scrollY: Int = -1) {
        // Adds the list entry for this column if it is missing, before the redraw is requested.
        ColumnDataList.addListIfMissing(context, columnDataKey)
        val activity = host as? Activity
        // When the host is not an Activity, the listener is never called and nothing is redrawn.
        activity?.runOnUiThread(Runnable {
            val listener = listener
            listener?.showData(dataId, scrollY, true, AppConstants.SwipeState.undefined.code)
        })
    }
}
