/*
 * Keeps a direct-message column in step with the Twitter API. getNewColumnItems sends one request
 * for sent and one for received messages, and each request's callback passes its result to
 * saveFetchedMessages. That method writes the messages in one Realm transaction, links them to a
 * ColumnData per conversation partner through saveNewMessages, rebuilds the root column's list
 * with replaceColumnMessages and records the rate limit. After the transaction, onUpdateData
 * refreshes the list on the UI thread and, for received messages only, tells the action listener.
 */
package net.galnoren.android.txiicha.util

import android.app.Activity
import android.content.Context
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import io.realm.Realm
import io.realm.RealmList
import io.realm.Sort
import kotlinx.coroutines.runBlocking
import net.galnoren.android.fabric.twitter.DirectMessage
import net.galnoren.android.fabric.twitter.ResponseHeaders
import net.galnoren.android.fabric.twitter.TwitterServiceProvider
import net.galnoren.android.txiicha.adapter.DirectMessageAdapter
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.ColumnDataMessage
import net.galnoren.android.txiicha.realm.model.twitter.RateLimit
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMessage
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.view.BaseActivity
import retrofit2.Response

class DirectMessageColumn : ColumnController, ClearableView {

    /**
     * True only when limit is positive; a limit of 0 or below gives false.
     */
    val isLimited: Boolean
    /**
     * Stays null until createAdapter runs, so clearView does nothing before then; only this class
     * can assign it.
     */
    var adapter: DirectMessageAdapter? = null
        private set

    /**
     * The order of values() sets the request order in getNewColumnItems: sent is enqueued before
     * received.
     */
    enum class Direction {
        sent,
        received
    }

    constructor(context: Context, realm: Realm, accountId: Long, userId: Long, columnId: String,
                limit: Long, argStr: String, listener: TweetListActions?,
                columnListener: ColumnController.ColumnListener?, actionListener: TweetActionListener?,
                eventListener: ColumnController.ActionListener? = null)
            : super(context, realm, accountId, userId, columnId, limit, argStr, listener,
            columnListener, actionListener, eventListener) {
        isLimited = 0L < limit
    }

    override fun clearView() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Builds the adapter over the messages loaded from this column's realm and keeps a reference,
     * so that clearView can redraw the same instance later.
     */
    fun createAdapter(): DirectMessageAdapter {
        val adapter = DirectMessageAdapter(context, loadMessages(realm), owner,
                host, this, tweetId, this)
        this.adapter = adapter
        return adapter
    }

    /**
     * Does nothing unless both response and messages are non-null, so a callback whose Result is
     * null is ignored. The two counters are always raised together; one feeds onUpdateData and the
     * other feeds the snackbar.
     */
    @Suppress("UNUSED_VARIABLE", "UNUSED_ANONYMOUS_PARAMETER")
    fun saveFetchedMessages(position: Int, response: Response<*>?,
                            messages: List<DirectMessage>?,
                            rateLimitId: RateLimit.Endpoint, sinceId: Long?,
                            maxId: Long?, direction: Direction,
                            notifyNewMessages: Boolean) {
        if (null != response && null != messages) {
            // Set from the first message in the list before the skip checks run, so it can hold
            // the id of a message that is not saved.
            var firstDetectedMessageId: Long? = null
            var rateLimitMessage = TextUtil.empty
            var fetchedMessagesCount = 0
            var savedMessageCount = 0

            // runBlocking waits for the transaction, so the counts and the rate-limit text are
            // final before onUpdateData and the snackbar use them; use closes the Realm
            // afterwards.
            runBlocking {
                RealmManager.openRealm().use {
                    it.executeTransaction {
                        var column = ColumnData.findInRealm(it, accountId, userId, columnType!!)
                        // When no column row is stored yet, a new ColumnData built here is used as
                        // the root for this pass.
                        if (null == column) {
                            val user = TwitterUser.findUser(it, accountId, userId)
                            column = ColumnData(ColumnData.buildKey(accountId, userId, columnId),
                                    TimeUtils.now(), accountId, userId, columnId,
                                    0L, TextUtil.empty, user, findColumn())
                        }

                        val fetchedTargetMessages = RealmList<TwitterMessage>()
                        // Every message from one response gets the same Last-Modified value.
                        val lastModified = ResponseHeaders.getLastModified(response)
                        for (message in messages) {
                            if (null == firstDetectedMessageId) {
                                firstDetectedMessageId = message.getId()
                            }
                            val target = TwitterMessage(accountId, lastModified, message)
                            // Stops at the first message whose id is at most sinceId + 1, so the
                            // loop relies on newest-first order. Example: with sinceId 100 and ids
                            // 105, 102, 101, 99, the messages 105 and 102 are kept and 101 ends
                            // the loop.
                            if (null != sinceId && sinceId + 1 >= message.getId()) {
                                break
                            } else if (null != maxId && message.getId() == maxId) {
                                continue
                            }

                            fetchedTargetMessages.add(target)
                            ++fetchedMessagesCount
                            ++savedMessageCount
                        }

                        if (fetchedTargetMessages.isNotEmpty()) {
                            // The messages are written first so that replaceColumnMessages, which
                            // queries every stored TwitterMessage of the account, sees the new ones.
                            it.insertOrUpdate(fetchedTargetMessages)

                            saveNewMessages(it, column, fetchedTargetMessages)
                            replaceColumnMessages(it, column)
                        }

                        // Runs even when nothing was saved; the returned text is appended to the
                        // snackbar message.
                        rateLimitMessage = RateLimit.updateFromResponse(it, context, accountId,
                                rateLimitId, response)

                        // Moves the stored position to the top when something was saved and any
                        // one of the three conditions holds. Example: position -1 with no sinceId
                        // and no actionListener still resets, because 0 > -1.
                        if (savedMessageCount > 0 &&
                                (null !== actionListener || null !== sinceId || 0 > position)) {
                            ColumnData.updatePosition(column, 0, 0)
                        }
                    }
                }
            }

            // Runs after the Realm is closed, with findAll true, so the list is reloaded without
            // the scroll-to-top branch.
            onUpdateData(null,
                    savedMessageCount, true, firstDetectedMessageId,
                    position, direction)

            // report the number of new received messages
            if (Direction.received == direction && notifyNewMessages) {
                // Example: 3 fetched messages give the plural text for 3, followed by any
                // rate-limit text. Sent results never reach this point, because
                // SentMessagesCallback passes false.
                val suffix = MyApplication.formatString(context, R.plurals.new_messages,
                        fetchedMessagesCount, fetchedMessagesCount) + rateLimitMessage

                (host as? BaseActivity)?.showSnackbar(suffix)
            }
        }
    }

    /**
     * Must run inside the caller's transaction, because it writes through the given realm. It
     * makes one ColumnData per conversation partner under this column and one ColumnDataMessage
     * for each new message.
     */
    fun saveNewMessages(realm: Realm, messageRootColumnData: ColumnData,
                        newTwitterMessages: RealmList<TwitterMessage>) {
        // save a ColumnData per conversation partner and link every new message to it.
        newTwitterMessages.distinctBy { it.friend_user_id }.apply {
            // Collects only the partner rows that findByKey does not return, so existing rows are
            // left as they are.
            val dataList = RealmList<ColumnData>()
            val dataMessageList = RealmList<ColumnDataMessage>()

            forEach {
                val key = ColumnData.buildKey(accountId, userId, columnId, it.friend_user_id)
                var data = ColumnData.findByKey(key)
                if (null == data) {
                    data = ColumnData(key, TimeUtils.now(), accountId, userId, columnId,
                            it.friend_user_id, TextUtil.empty,
                            TwitterUser.findUser(realm, accountId, userId),
                            messageRootColumnData.column)
                    dataList.add(data)
                }
            }
            realm.insertOrUpdate(dataList)

            Logger.logCount()

            // Loops over all new messages, not one per partner, so several messages from one
            // partner each get their own link row, keyed by the partner key and the message id.
            newTwitterMessages.forEach {
                val key = ColumnData.buildKey(accountId, userId, columnId, it.friend_user_id)
                val data = ColumnData.findByKey(key)

                dataMessageList.add(ColumnDataMessage(
                        ColumnDataMessage.makeKey(key, it.id), key,
                        it.id, false, data, it))
            }
            realm.insertOrUpdate(dataMessageList)
        }
    }

    /**
     * Rebuilds the root column so that it holds only the newest stored message of each partner for
     * this account. It reads every TwitterMessage with this owner, not just the ones just fetched.
     */
    fun replaceColumnMessages(realm: Realm, messageRootColumnData: ColumnData) {
        val targetMessages = realm.where(TwitterMessage::class.java)
                .equalTo(TwitterMessage.MessageField.owner_id.name, accountId)
                .sort(TwitterMessage.MessageField.id.name, Sort.DESCENDING)
                .findAll()

        val list = RealmList<ColumnDataMessage>()
        // Sorted newest first, distinctBy keeps the first message per partner. Example: ids 9
        // (partner A), 7 (B) and 5 (A) give root entries for 9 and 7.
        targetMessages.distinctBy { it.friend_user_id }.forEach {
            list.add(ColumnDataMessage(
                    ColumnDataMessage.makeKey(messageRootColumnData.key, it.id),
                    messageRootColumnData.key, it.id, false, messageRootColumnData, it))
        }

        // The old entries are deleted before the insert, so earlier newest-message rows do not
        // remain next to the new set.
        realm.where(ColumnDataMessage::class.java).equalTo(
                ColumnDataMessage.Field.column_data_key.name, messageRootColumnData.key)
                .findAll()
                .deleteAllFromRealm()

        realm.insert(list)

        ColumnData.touchUpdatedAt(messageRootColumnData)
    }

    /**
     * Enqueues both requests at once, and their callbacks may finish in either order. Each
     * direction finds its own sinceId, so sent and received pages are tracked separately.
     */
    fun getNewColumnItems(position: Int = -1, notifyNewMessages: Boolean,
                          fromTop: Boolean = false) {
        for (direction in Direction.values()) {
            val callback: Callback<List<DirectMessage>>
            // With fromTop, no sinceId is sent, so the newest page is fetched again instead of
            // only messages after the stored one.
            val sinceId =
                    if (fromTop) null
                    else TwitterMessage.findSinceId(accountId, direction)
            val maxId: Long? = null

            val service = TwitterServiceProvider.directMessagesService()

            Logger.logDebug("direction: " + direction + ", sinceId: " + sinceId)

            when (direction) {
                Direction.sent -> {
                    callback = SentMessagesCallback(sinceId, maxId, this, fromTop, position,
                            notifyNewMessages)
                    // Sent results are saved with notifyNewMessages false inside the callback,
                    // whatever the caller passed.
                    service.sent(true.toString(), sinceId, maxId, AppConstants.maxPageSize,
                            null, true).enqueue(callback)
                }
                Direction.received -> {
                    callback = ReceivedMessagesCallback(sinceId, maxId, this, fromTop, position,
                            notifyNewMessages)
                    service.directMessages(true.toString(), sinceId, maxId,
                            AppConstants.maxPageSize, true, false).enqueue(callback)
                }
                else -> {
                    (host as? Activity)?.runOnUiThread {
                        (host as? BaseActivity)?.logAndShowMessage("Not implemented action: "
                                + columnType)
                    }
                }
            }
        }
    }

    /**
     * Loads from the network, with notifications, only when messageCursor is 0 or below; otherwise
     * it only shows the stored data with an undefined swipe position.
     */
    fun reloadData(targetId: Long?) {
        insertColumnData()

        if (0L >= messageCursor) {
            getNewColumnItems(notifyNewMessages = true)
        } else {
            onUpdateData(targetId, position = AppConstants.SwipeState.undefined.code)
        }
    }

    /**
     * Can be called from a background callback: list changes go through runOnUiThread, while the
     * action listener is called on the current thread.
     */
    fun onUpdateData(targetId: Long? = null, insertedCount: Int = -1, findAll: Boolean = true,
                     lastTweetId: Long? = null, position: Int, direction: Direction? = null) {
        ColumnDataMessage.addMessageIfMissing(context, columnDataKey, position)

        Logger.logDebug("addAds done.")

        (host as? Activity)?.runOnUiThread {
            // The scroll to top happens only for a partial reload; both callers shown here use the
            // default, findAll true.
            if (!findAll) {
                Logger.logDebug("findsAll false.")
                host?.onScrollToTop()
            }
            listener?.showData(targetId, insertedCount, findAll, position)
            Logger.logDebug("showData done.")
        }

        // Sent results do not fire onActionComplete, so a listener hears once per refresh, from
        // the received request.
        if (Direction.received == direction) {
            actionListener?.onActionComplete(columnDataKey, insertedCount, accountId,
                    lastTweetId, position)
        }
    }

    /**
     * Carries the request's paging values to saveFetchedMessages; the value stored as count is the
     * caller's position.
     */
    internal class SentMessagesCallback(sinceId: Long?, maxId: Long?, column: DirectMessageColumn,
                                        fromTop: Boolean, count: Int, notifyNewMessages: Boolean)
        : Callback<List<DirectMessage>>() {

        private val rateLimit: RateLimit.Endpoint

        val sinceId: Long?
        val maxId: Long?
        val column: DirectMessageColumn
        val count: Int
        val fromTop: Boolean
        val notifyNewMessages: Boolean

        /**
         * The endpoint is fixed for this class, so rate-limit updates and failures are filed under
         * sent direct messages.
         */
        init {
            rateLimit = RateLimit.Endpoint.direct_messages_sent
            this.sinceId = sinceId
            this.maxId = maxId
            this.column = column
            this.fromTop = fromTop
            this.count = count
            this.notifyNewMessages = notifyNewMessages
        }

        override fun failure(exception: TwitterException?) {
            column.handleFailure(exception, rateLimit, count)
        }

        /**
         * A null result becomes null response and data, which saveFetchedMessages ignores.
         */
        override fun success(result: Result<List<DirectMessage>>?) {
            column.saveFetchedMessages(count, result?.response,
                    result?.data, rateLimit, sinceId, maxId, Direction.sent, false)
        }
    }

    internal class ReceivedMessagesCallback(sinceId: Long?, maxId: Long?, column: DirectMessageColumn,
                                            fromTop: Boolean, count: Int, notifyNewMessages: Boolean)
        : Callback<List<DirectMessage>>() {

        private val rateLimit: RateLimit.Endpoint

        val sinceId: Long?
        val maxId: Long?
        val column: DirectMessageColumn
        val count: Int
        val fromTop: Boolean
        val notifyNewMessages: Boolean

        init {
            rateLimit = RateLimit.Endpoint.direct_messages
            this.sinceId = sinceId
            this.maxId = maxId
            this.column = column
            this.fromTop = fromTop
            this.count = count
            this.notifyNewMessages = notifyNewMessages
        }

        override fun failure(exception: TwitterException?) {
            column.handleFailure(exception, rateLimit, count)
        }

        /**
         * Passes the same endpoint that is held in rateLimit, so the success and failure paths
         * record the same limit.
         */
        override fun success(result: Result<List<DirectMessage>>?) {
            column.saveFetchedMessages(count, result?.response,
                    result?.data, RateLimit.Endpoint.direct_messages, sinceId, maxId,
                    Direction.received, notifyNewMessages)
        }
    }
}
