/*
 * Shows one column of stream notifications as a scrolling list, backed by a NotificationColumn
 * built from the fragment arguments and a Realm instance. When the view is created it builds the
 * holder on the shared Realm, fills the header, wires the scroll, header-tap and pull-to-refresh
 * listeners, and registers a broadcast receiver. It then reloads the column on a background thread
 * with its own Realm. Each stream-update broadcast, and each showData call, rebuilds the adapter
 * from the holder and restores the scroll position kept in ColumnData, which is written back
 * whenever scrolling settles or the header jumps the list. The notifications screen also gets a
 * real-time sync toggle, shown by the sync icon.
 */
package net.galnoren.android.txiicha.fragment

import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.amlcurran.showcaseview.targets.ViewTarget
import io.realm.Realm
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.adapter.NotificationAdapter
import net.galnoren.android.txiicha.compose.NewTweetFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.PositionSavable
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel
import net.galnoren.android.txiicha.receiver.NotificationReceiver
import net.galnoren.android.txiicha.service.NotificationServiceStarter
import net.galnoren.android.txiicha.util.ActionSheets
import net.galnoren.android.txiicha.util.AnalyticsHelper
import net.galnoren.android.txiicha.util.AnalyticsHelper.AnalyticsEvent
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.txiicha.util.NotificationColumn
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.MediaLauncher
import net.galnoren.android.util.android.ViewChecks
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.showcase.ShowcaseManager
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.BaseActivity

class NotificationListFragment : TweetListFragment(), PositionSavable, ColumnController.ColumnListener, ShowcaseStartListener {

    /**
     * Assigned in onViewCreated and null before that; most methods below return early while it is
     * null, so header, listeners and data display depend on it being set first.
     */
    var columnHolder: NotificationColumn? = null
        private set

    /**
     * Non-null from registerStreamReceiver until onDestroyView clears it after unregistering.
     */
    private var streamReceiver: NotificationReceiver? = null

    private val logTag: String = "NotificationListFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The inflated layout is forced non-null, so a null result from inflateListLayout throws here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View = inflateListLayout(inflater, container, R.layout.fragment_tweet_list)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This holder uses the shared RealmManager Realm on the main thread and must exist before
        // updateHeader and setupListeners, which both return early without it.
        columnHolder = createColumnHolder(RealmManager.instance.realm)
        updateHeader()
        setupListeners()
        initExtensionViews()
        registerStreamReceiver()
        // Reload the column in the background with a Realm instance owned by that thread.
        Thread(Runnable {
            // use closes the background Realm once reload returns; the context check skips the
            // reload when the fragment has detached, because createColumnHolder dereferences
            // context with !!.
            RealmManager.instance.openRealm().use {
                if (context != null) createColumnHolder(it).reload()
            }
        }).start()
    }

    fun registerStreamReceiver() {
        // Every matching broadcast ends in onStreamUpdated, which rebuilds the adapter on the
        // fragment's current holder.
        streamReceiver = NotificationReceiver(object : NotificationReceiver.NotificationListener {
            override fun onNotification() {
                onStreamUpdated()
            }
        })
        val filter = IntentFilter()
        val context = context ?: return
        // The action string is qualified through the context, so only broadcasts carrying that
        // qualified name reach the receiver.
        filter.addAction(AppConstants.BroadcastAction.ACTION_BROADCAST_STREAM_UPDATED.getQualifiedName(context))
        // Registered on the activity, so onDestroyView must unregister it on the activity too.
        activity?.registerReceiver(streamReceiver, filter)
        Logger.logDebug("Stream notification receiver registered.")
    }

    override fun setHeaderLeftAction(action: AppUtil.ActionType) {
        // Does nothing when the fragment has no view yet.
        val headerLeftImageView = view?.findViewById<ImageView>(R.id.headerLeftImageView) ?: return
        applyHeaderLeftAction(headerLeftImageView, action)
    }

    /**
     * Reads the owner_id, user_id and column_id arguments written by newInstance; arguments!! and
     * context!! throw if the fragment was created another way or is detached, and a missing long
     * argument reads as 0.
     */
    fun createColumnHolder(realm: Realm): NotificationColumn {
        return NotificationColumn(context!!, realm,
                arguments!!.getLong(AppConstants.ArgKey.owner_id.name),
                arguments!!.getLong(AppConstants.ArgKey.user_id.name),
                arguments!!.getString(AppConstants.ArgKey.column_id.name),
                host, this, listHost)
    }

    /**
     * Fills the header from the stored column: left action, user avatar, column icon and title,
     * sync icon visibility and the more-button menu.
     */
    fun updateHeader() {
        val columnHolder = this.columnHolder ?: return
        val column = columnHolder.findColumn()
        // With no stored column the header stays unfilled and a message is shown through the host
        // activity, if it is a BaseActivity.
        if (column == null) {
            (host as? BaseActivity)?.logAndShowMessage("onViewCreated: Column is null. columnId: " + columnHolder.columnId)
            return
        }

        run {
            val headerLeftImageView = view!!.findViewById<ImageView>(R.id.headerLeftImageView)
            restoreHeaderLeftAction(headerLeftImageView)
        }

        run {
            val user = columnHolder.findUser(columnHolder.userId)
            val profileImageUrl = user?.profile_image_url
            ImageLoaderHelper.displayImage(profileImageUrl, view!!.findViewById(R.id.headerAvatarImageView))
        }

        context?.let { context ->
            val iconResId = ViewUtils.getMipmapResourceId(context, column.icon_res_id)
            val titleText = MyApplication.formatString(context, column.string_res_id)
            view!!.findViewById<ImageView>(R.id.headerIconImageView).setImageResource(iconResId)
            view!!.findViewById<TextView>(R.id.headerTitleTextView).text = titleText

            val isNotifications = Column.Screen.notifications == columnHolder.columnType
            // Only the notifications column offers the real-time toggle in its menu.
            val listener = if (isNotifications) this else null

            with(view!!.findViewById<ImageView>(R.id.sync_image_view)) {
                // INVISIBLE rather than GONE keeps the icon's layout space on other column types.
                visibility = if (isNotifications) View.VISIBLE else View.INVISIBLE
            }

            view!!.findViewById<View>(R.id.headerInclude).run {
                findViewById<ImageView>(R.id.headerRightImageView).let {
                    ActionSheets.bindMoreButtonRes(activity, it, iconResId, titleText, columnHolder, listener)
                }
            }
            // Only the notifications screen reflects its sync state in the icon.
            if (isNotifications) updateSyncIcon()
        }
    }

    fun setupListeners() {
        columnHolder ?: return
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // The header position counter is rewritten only when the first visible row differs
                // from selectedPosition.
                if (selectedPosition != firstVisibleItem) {
                    val positionTextView = this@NotificationListFragment.view!!.findViewById<TextView>(R.id.header_scroll_position_text_view)
                    positionTextView.text = firstVisibleItem.toString()
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Saving on the idle state writes the position once per settled scroll rather than
                // on every onScroll call, and hashtags are collected from the rows now on screen.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    saveCurrentPosition()
                    collectHashTags()
                }
            }
        })

        // Tapping the header toggles between the top and the bottom of the list.
        view!!.findViewById<View>(R.id.headerInclude).findViewById<RelativeLayout>(R.id.headerRelativeLayout)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        listView.run {
                            // Empty lists, and lists with no laid-out child yet, ignore the tap.
                            if (count == 0) return
                            if (getChildAt(0) == null) return
                            // Only when row 0 is first and its top is exactly 0 (the list is at
                            // its very top) does the tap jump to the last row; e.g. with 50 rows
                            // it goes to row 49, and from anywhere else it goes back to row 0.
                            if (firstVisiblePosition == 0) {
                                if (getChildAt(0).top == 0) {
                                    setPositionSavePosition(this.count - 1)
                                    return
                                }
                            }
                            setPositionSavePosition(0)
                        }
                    }
                })

        // Pull-to-refresh only logs an analytics event and stops the spinner straight away; no
        // data is loaded here.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).run {
            setColorSchemeResources(R.color.green, R.color.red, R.color.blue, R.color.yellow)
            setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    activity?.let {
                        AnalyticsHelper.logEventWithLabel(it, AnalyticsHelper.AnalyticsEvent.click_listitem_refresh_tweets, columnHolder?.columnId)
                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    }
                }
            })
        }
    }

    /**
     * Moves the list and persists the same position and pixel offset, so the stored position
     * matches what is shown.
     */
    override fun setPositionSavePosition(position: Int, offset: Int) {
        listView.setSelectionFromTop(position, offset)
        saveScrollPosition(position, offset)
    }

    /**
     * Both showcase steps point at the same header right image view, with different title and text
     * strings.
     */
    override fun onShowcaseStart() {
        val headerRightImageView = view!!.findViewById<ImageView>(R.id.headerRightImageView)
        ShowcaseManager.addTarget(ViewTarget(headerRightImageView), R.string.menu_button, R.string.menu_button_text)
        ShowcaseManager.addTarget(ViewTarget(headerRightImageView), R.string.inquiry, R.string.inquiry_text)
    }

    override fun finishRefreshing(position: Int) {
        // Clears the spinner only when it is currently showing.
        if (view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
    }

    override fun showLoading() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
    }

    /**
     * onPositionChanged runs even for an empty list, but nothing is persisted then, so an empty
     * list never overwrites a stored position.
     */
    fun saveScrollPosition(position: Int, offset: Int) {
        onPositionChanged(position)
        if (listView.count <= 0) return
        // The write is asynchronous and keyed by the holder's columnDataKey.
        ColumnData.updatePositionAsync(columnHolder?.columnDataKey, position, offset, host)
    }

    fun saveCurrentPosition() {
        // No laid-out child means there is no offset to read, so nothing is saved.
        if (listView.getChildAt(0) == null) return
        // The offset is the first child's top in pixels, negative when it is partly scrolled off;
        // e.g. row 12 with top -30 is saved as (12, -30).
        saveScrollPosition(listView.firstVisiblePosition, listView.getChildAt(0).top)
    }

    /**
     * The clicked view is checked first (quoted tweet, actioned tweet layout, media image) and
     * only otherwise the row type decides the action.
     */
    override fun onListItemClick(parent: ListView, clickedView: View?, position: Int, id: Long) {
        super.onListItemClick(parent, clickedView, position, id)
        Log.d("onListItemClick", "StatusListFragment id: " + id)

        val columnHolder = this.columnHolder ?: return
        val adapter = columnHolder.adapter ?: return
        val rowType = adapter.getRowType(position)
        val streamNotificationModel = adapter.getNotification(position).streamNotificationModel

        if (clickedView != null && R.id.quotedTweetInclude == clickedView.id) {
            host?.onIdsChanged(columnHolder.userId, id, columnHolder.columnId)
        } else if (clickedView != null && R.id.actioned_tweet_layout == clickedView.id) {
            streamNotificationModel?.tweet?.let { listHost?.onTweetFavorite(it, columnHolder.columnId) }
        } else if (clickedView is ImageView) {
            // A missing or non-String media tag becomes empty and falls through to the photo
            // event.
            val type = (clickedView.getTag(R.id.tag_media_type) as? String?) ?: TextUtil.empty
            val analyticsEvent: AnalyticsEvent
            when (type) {
                MediaLauncher.MediaType.video.name -> analyticsEvent = AnalyticsEvent.click_tweet_video
                MediaLauncher.MediaType.animated_gif.name -> analyticsEvent = AnalyticsEvent.click_tweet_animated_gif
                else -> analyticsEvent = AnalyticsEvent.click_tweet_photo
            }
            activity?.let { AnalyticsHelper.logEventWithLabel(it, analyticsEvent, columnHolder.columnId) }
            // Besides the analytics event, the clicked image view is handed to AppUtil.attachView.
            activity?.let { AppUtil.attachView(it, clickedView) }
        } else {
            when (rowType) {
                NotificationAdapter.RowType.NotificationRowView -> streamNotificationModel?.let { notificationModel ->
                    val user = notificationModel.source_user
                    if (user != null) {
                        // Direct-message rows open messages with the source user only when the
                        // current fragment of a MainActivity host is a NewTweetFragment; other
                        // rows pass the source user id to onTweetIdRemovedWith.
                        if (StreamNotificationModel.NotificationType.onDirectMessage.name == notificationModel.notification_type) {
                            val mainActivity = listHost as? MainActivity
                            (mainActivity?.currentFragment() as? NewTweetFragment)?.openMessages(columnHolder.userId, user.user_id)
                        } else {
                            listHost?.onTweetIdRemovedWith(user.user_id, columnHolder.columnId)
                        }
                    }
                }
                // Tweet rows pass the notification's tweet to onTweetEdit.
                NotificationAdapter.RowType.TweetRowView -> streamNotificationModel?.let { notificationModel ->
                    notificationModel.tweet?.let { listHost?.onTweetEdit(it, columnHolder.columnId) }
                }
                else -> {}
            }
        }
    }

    fun onStreamUpdated() {
        val columnHolder = this.columnHolder ?: return
        val data = columnHolder.columnData ?: return

        // Trimming before createAdapter means the new adapter is built from the trimmed
        // notification set.
        columnHolder.trimNotifications()

        listAdapter = columnHolder.createAdapter()
        Logger.logDebug("isSync position: " + data.position + ", top: " + data.y + ", addCount: ?")
        // The saved position is clamped to the last row; e.g. a saved position of 40 with 25 rows
        // gives 24.
        val lastVisiblePosition = Math.min(listAdapter.count - 1, data.position)
        listView.setSelectionFromTop(lastVisiblePosition, data.y)
        // The header count shows the size of the new adapter.
        view!!.findViewById<TextView>(R.id.header_item_count_text_view).text = listAdapter.count.toString()

        onPositionChanged(lastVisiblePosition)
    }

    override fun showData(firstId: Long?, addCount: Int, isAppend: Boolean, position: Int, lastId: Long?, isRefresh: Boolean) {
        // Returns early when the fragment's root view check fails.
        if (!ViewChecks.checkFragmentRootView(this, logTag, "showData")) return
        val columnHolder = this.columnHolder ?: return
        val data = columnHolder.columnData ?: return

        // The adapter is rebuilt from the holder, and the list is moved to the saved position
        // without the clamp used in onStreamUpdated.
        listAdapter = columnHolder.createAdapter()
        view!!.findViewById<TextView>(R.id.header_item_count_text_view).text = listAdapter.count.toString()
        listView.setSelectionFromTop(data.position, data.y)
        onPositionChanged(data.position)
        // Run after the list has laid out the new rows.
        Handler().post { collectHashTags() }
        Logger.logDebug("data refreshed.")
    }

    override fun onPositionRestore() {

    }

    /**
     * Flips the column's real-time sync and tells the user; when the activity is gone, the return
     * inside the analytics call also skips the snackbar, icon update and service start.
     */
    override fun onPositionReset() {
        val columnHolder = this.columnHolder ?: return
        if (columnHolder.isSyncEnabled) {
            columnHolder.setSync(false)
            AnalyticsHelper.logEventWithLabel(activity ?: return, AnalyticsEvent.click_notify_off, Column.Screen.notifications.name)
            (host as? BaseActivity)?.showFormattedSnackbar(R.string.real_time_notification_turned_off)
        } else {
            columnHolder.setSync(true)
            AnalyticsHelper.logEventWithLabel(activity ?: return, AnalyticsEvent.click_notify_on, Column.Screen.notifications.name)
            (host as? BaseActivity)?.showIndefiniteFormattedSnackbar(R.string.real_time_notification_turned_on)?.let {
                val context = context ?: return
                // A snackbar action with an empty listener acts as an OK button that only
                // dismisses the indefinite snackbar.
                it.setAction(MyApplication.formatString(context, R.string.ok), View.OnClickListener { })?.show()
            }
        }
        updateSyncIcon()
        context?.let {
            // Runs after every toggle, on or off, so the notification service can start when sync
            // has just been enabled.
            NotificationServiceStarter.startNotificationServiceIfNeeded(it)
        }
    }

    fun updateSyncIcon() {
        val columnHolder = this.columnHolder ?: return
        val data = columnHolder.columnData ?: return
        val syncImageView = view!!.findViewById<ImageView>(R.id.sync_image_view)
        // Enabled sync shows a red-tinted filled icon; disabled sync clears the bitmap and leaves
        // the view blank.
        if (data.is_sync_enabled) {
            syncImageView.setImageResource(R.mipmap.rss_filled_100)
            syncImageView.setColorFilter(Color.RED)
        } else {
            syncImageView.setImageBitmap(null)
        }
    }

    override fun onDestroyView() {
        // Unregistered on the activity because that is where registerStreamReceiver registered it;
        // clearing the field afterwards keeps a second onDestroyView from unregistering twice.
        streamReceiver?.let { activity?.unregisterReceiver(it) }
        streamReceiver = null
        Logger.logDebug("Stream Notification receiver unregistered.")
        super.onDestroyView()
    }

    fun onPositionChanged(position: Int) {

    }

    companion object {


        /**
         * Delegates to ColumnData.buildKey, so it yields the same key format ColumnData uses for
         * the column.
         */
        fun buildColumnId(ownerId: Long, userId: Long, column_id: String): String {
            return ColumnData.buildKey(ownerId, userId, column_id)
        }

        /**
         * Puts every argument createColumnHolder and the base class read into the bundle, plus the
         * combined column key under the id key, and the header left action by enum name.
         */
        fun newInstance(headerLeftAction: AppUtil.ActionType,
                        ownerId: Long,
                        userId: Long,
                        columnId: String): NotificationListFragment {
            val fragment = NotificationListFragment()
            val bundle = Bundle()
            bundle.putString(TweetListFragment.TweetListArgKey.header_left_action.name, headerLeftAction.name)
            bundle.putString(AppConstants.ArgKey.id.name, buildColumnId(ownerId, userId, columnId))
            bundle.putLong(AppConstants.ArgKey.owner_id.name, ownerId)
            bundle.putLong(AppConstants.ArgKey.user_id.name, userId)
            bundle.putString(AppConstants.ArgKey.column_id.name, columnId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
