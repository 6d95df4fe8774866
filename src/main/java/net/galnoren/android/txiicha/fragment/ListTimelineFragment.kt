/*
 * Shows a column of Twitter lists in a ListView with a styled header, a swipe-to-refresh indicator
 * and a saved scroll position. onViewCreated builds a ListColumnLoader on the main Realm and keeps
 * it in columnController, fills the header, wires the listeners, then starts a thread that opens
 * its own Realm and refreshes a second, unstored loader. showData receives loaded results: it
 * rebuilds the adapter, restores the saved position and asks for an update once the data is old
 * enough. Scroll position is written through ColumnData.updatePositionAsync when scrolling stops
 * or when the header jumps the list.
 */
package net.galnoren.android.txiicha.fragment

import android.app.Activity
import android.content.Context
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

import io.realm.Realm

import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.adapter.ColumnAdapter
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.PositionSavable
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.util.AnalyticsHelper
import net.galnoren.android.txiicha.util.ActionSheets
import net.galnoren.android.txiicha.util.AppConstants.ArgKey
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.FragmentUiHelper
import net.galnoren.android.txiicha.util.ListColumnLoader
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.android.requireView
import net.galnoren.android.util.twitter.TwitterUtils
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.ViewChecks
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.showcase.ShowcaseManager
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.BaseActivity

/**
 * Twitter のリスト一覧を表示するためのフラグメントクラス
 */
class ListTimelineFragment : TweetListFragment(), PositionSavable, ColumnController.ColumnListener, ShowcaseStartListener {

    /**
     * Log tag passed to ViewChecks.checkFragmentRootView by finishRefreshing and showData.
     */
    private val tag = "TwitterApiListListFragment"
    /**
     * Null until onViewCreated assigns it; updateHeader, setupListeners, onListItemClick and
     * showData return early while it is null.
     */
    var columnController: ListColumnLoader? = null
        private set

    /**
     * Reads owner_id, user_id and column_id from the arguments written by newInstance; the !! on
     * arguments throws if the fragment was built without them, and the default context throws if
     * the fragment is detached.
     */
    fun createColumnController(realm: Realm, context: Context = this.context!!): ListColumnLoader {
        return ListColumnLoader(
            context,
            realm,
            arguments!!.getLong(ArgKey.owner_id.name),
            arguments!!.getLong(ArgKey.user_id.name),
            arguments!!.getString(ArgKey.column_id.name),
            host, this, listHost)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateListLayout(inflater, container, R.layout.fragment_tweet_list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentUiHelper.styleHeader(this)

        // Must be assigned before updateHeader and setupListeners run, or both return without
        // doing anything.
        columnController = createColumnController(RealmManager.getRealm())

        updateHeader()

        setupListeners()
        initExtensionViews()

        // 別スレッド用に開いた Realm でデータを更新する
        Thread {
            // use closes this background Realm once refresh returns, so the loader built on it
            // must not outlive this block.
            RealmManager.openRealm().use { realm ->
                val context = context
                // Context is read once on the worker thread; if the fragment is already detached,
                // the refresh is skipped.
                if (context != null) {
                    createColumnController(realm, context).refresh()
                }
            }
        }.start()
    }

    override fun setHeaderLeftAction(actionType: AppUtil.ActionType) {
        view?.findViewById<ImageView>(R.id.headerLeftImageView)?.apply {
            applyHeaderLeftAction(this, actionType)
        }
    }

    fun updateHeader() {
        val controller = columnController ?: return
        // With no column found, the message is logged and the header is left untouched.
        val column = controller.findColumn() ?: run {
            (host as? BaseActivity)?.logAndShowMessage(
                    "onViewCreated: Column is null. columnId: " + controller.columnId)
            return
        }

        restoreHeaderLeftAction(requireView().findViewById(ResourceIds.ViewIds.headerLeftImageView) as ImageView)

        val user = controller.findUser(controller.userId)
        (requireView().findViewById(ResourceIds.ViewIds.headerAvatarImageView) as ImageView).apply {
            visibility = View.VISIBLE
            val imageUrl = user?.profile_image_url
            ImageLoaderHelper.displayImage(imageUrl,
                    requireView().findViewById(ResourceIds.ViewIds.headerAvatarImageView) as ImageView)
        }
        // If the context is gone here, the method returns with the avatar already shown but the
        // icon, title and more button not set.
        val iconResId = ViewUtils.getMipmapResourceId(context ?: return,
                column.icon_res_id)
        val title =
            MyApplication.formatString(context ?: return, column.string_res_id)
        (requireView().findViewById(ResourceIds.ViewIds.headerIconImageView) as ImageView).setImageResource(iconResId)
        (requireView().findViewById(ResourceIds.ViewIds.headerTitleTextView) as TextView).apply {
            text = title
        }

        // The more button gets the same icon and title as the header, plus the controller for its
        // actions.
        ActionSheets.bindMoreButtonRes(
            activity,
            requireView().findViewById<View>(ResourceIds.ViewIds.headerInclude)
                .findViewById<ImageView>(ResourceIds.ViewIds.headerRightImageView),
                iconResId,
                title,
                controller)
    }

    fun setupListeners() {
        val controller = columnController ?: return

        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // selectedPosition comes from the superclass; the header counter changes only when
                // the first visible row differs from it.
                if (selectedPosition != firstVisibleItem) {
                    requireView().findViewById<TextView>(
                            ResourceIds.ViewIds.header_scroll_position_text_view).apply {
                        text = firstVisibleItem.toString()
                    }
                }
            }

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // SCROLL_STATE_IDLE = スクロールが停止している状態
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    saveCurrentScrollPosition()

                    collectHashTags()
                }
            }
        })

        requireView().findViewById<View>(ResourceIds.ViewIds.headerInclude).apply {

            findViewById<RelativeLayout>(ResourceIds.ViewIds.headerRelativeLayout)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The header tap toggles between ends. If the list is at its very top
                        // (first row visible and flush at 0), it jumps to the last row, e.g. index
                        // 19 of 20. Otherwise it jumps to the top.
                        if (listView.count == 0) return
                        if (listView.getChildAt(0) == null) return
                        if (listView.firstVisiblePosition == 0 &&
                                listView.getChildAt(0).top == 0) {
                            setPositionSavePosition(listView.count - 1)
                            return
                        }
                        setPositionSavePosition(0)
                    }

                })
        }

        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.ViewIds.swipeRefreshLayout)
            .setColorSchemeResources(R.color.green, R.color.red, R.color.blue,
                    R.color.yellow)
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.ViewIds.swipeRefreshLayout)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {

                // Does nothing while detached from an activity. It logs the event with the column
                // id, then asks the controller captured at setup time to update.
                override fun onRefresh() {
                    activity?.let {
                        AnalyticsHelper.logEventWithLabel(it as Activity,
                                AnalyticsHelper.AnalyticsEvent.click_listitem_refresh_lists,
                                columnController?.columnId)
                        controller.updateColumn()
                    }
                }
            })
    }

    /**
     * Moves the list and persists the same position and offset, so what is shown and what is
     * stored stay equal.
     */
    override fun setPositionSavePosition(position: Int, offset: Int) {
        listView.setSelectionFromTop(position, offset)
        saveScrollPosition(position, offset)
    }

    /**
     * Both showcase targets point at the header's right image view, each with its own title and
     * text.
     */
    override fun onShowcaseStart() {
        ShowcaseManager.addTarget(
            com.github.amlcurran.showcaseview.targets.ViewTarget(view?.findViewById<ImageView>(
                    ResourceIds.ViewIds.headerRightImageView)),
            R.string.menu_button, R.string.menu_button_text)
        ShowcaseManager.addTarget(
            com.github.amlcurran.showcaseview.targets.ViewTarget(view?.findViewById<ImageView>(
                    ResourceIds.ViewIds.headerRightImageView)),
            R.string.inquiry, R.string.inquiry_text)
    }

    override fun finishRefreshing(resultSize: Int) {
        // Only touches the layout when the root view check passes, and clears the indicator only
        // when it is running.
        if (ViewChecks.checkFragmentRootView(this, tag, "showData")) {
            // SwipeRefresh für den Indikator deaktivieren
            if (requireView().findViewById<SwipeRefreshLayout>(
                        ResourceIds.ViewIds.swipeRefreshLayout).isRefreshing)
                requireView().findViewById<SwipeRefreshLayout>(
                        ResourceIds.ViewIds.swipeRefreshLayout).isRefreshing = false
        }
    }

    /**
     * Turns the indicator on before requesting the update; finishRefreshing turns it off again.
     */
    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.ViewIds.swipeRefreshLayout).isRefreshing = true
        columnController?.updateColumn()
    }

    override fun onPositionRestore() {}
    override fun onPositionReset() {}

    fun saveScrollPosition(position: Int, offset: Int) {
        // Runs even for an empty list. The stored position is only written when the list has rows.
        onPositionChanged(position)
        if (listView.count <= 0) return

        ColumnData.updatePositionAsync(columnController?.columnDataKey, position, offset, host)
    }

    fun saveCurrentScrollPosition() {
        // Offset is the pixel top of the first visible child and is negative when it is partly
        // scrolled off. For example, row 5 with top -30 saves (5, -30).
        if (listView.getChildAt(0) == null) return
        val firstVisiblePosition = listView.firstVisiblePosition
        val offset = listView.getChildAt(0).top
        saveScrollPosition(firstVisiblePosition, offset)
    }

    /**
     * アイテムを選択時の表示切り替え
     */
    override fun onListItemClick(l: ListView?, v: View?, position: Int, id: Long) {
        super.onListItemClick(l, v, position, id)

        Log.d("onListItemClick", "StatusListFragment id: $id")
        // Non-list rows and rows without list data return before any host callback.
        val controller = columnController ?: return
        val adapter = controller.adapter ?: return
        val type = adapter.getRowType(position)
        val twitterList = adapter.getColumnData(position).list ?: return
        val listOwnerId = twitterList.user_id
        // The adapter's row id is used as the list id.
        val listId = id

        when (type) {
            ColumnAdapter.RowType.ListRowView -> {
                // Only list rows notify the host, passing the list owner, the list id and this
                // column's id.
                host?.onIdsRemoved(listOwnerId, listId, controller.columnId)
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Empty hook called from saveScrollPosition and showData.
     */
    fun onPositionChanged(position: Int) {
    }

    override fun showData(addedUsers: Long?, columnDataCount: Int, showDialog: Boolean, message: Int, runOnUiThread: Long?,
                          clearData: Boolean) {
        finishRefreshing()

        if (!ViewChecks.checkFragmentRootView(this, tag, "showData")) {
            return
        }
        val controller = columnController ?: return
        val columnData = controller.columnData ?: return
        // Each call replaces the adapter with a fresh one from the controller.
        listAdapter = controller.createAdapter()

        requireView().findViewById<TextView>(ResourceIds.ViewIds.header_item_count_text_view).apply {
            // Read after the new adapter is set, so the count shows the rows just loaded.
            this.text = listView.count.toString()
        }
        // The saved position and offset are applied only when data was loaded.
        if (columnDataCount != 0) {
            listView.setSelectionFromTop(columnData.position, columnData.y)
            onPositionChanged(columnData.position)
        }
        // Refreshes once the data is at least as old as the lists API limit. For example, with a
        // 60 second limit, data updated 90 seconds ago triggers updateColumn, but data from 40
        // seconds ago does not.
        if (TwitterUtils.ApiLimit.lists.seconds <= TimeUtils.elapsedSeconds(columnData.updated_at)) {
            controller.updateColumn()
        }

        // Posted to the current thread's looper, so it runs after this call returns and the list
        // has taken the new adapter.
        Handler().post { collectHashTags() }
    }

    companion object {

        /**
         * Key order is ownerId, then userId, then the column key, as handed to
         * ColumnData.buildKey.
         */
        fun createColumnKey(ownerId: Long, userId: Long, column_key: String): String {
            return ColumnData.buildKey(ownerId, userId, column_key)
        }

        fun newInstance(
            headerLeftAction: AppUtil.ActionType,
            ownerId: Long,
            userId: Long,
            columnId: String
        ): ListTimelineFragment {
            val f = ListTimelineFragment()
            val args = Bundle()
            // The action is stored by enum name, so reading it back needs the same enum.
            args.putString(TweetListFragment.TweetListArgKey.header_left_action.name, headerLeftAction.name)
            // The key is built with ownerId first, then userId. Any lookup of this column's data
            // must use the same order.
            args.putString(ArgKey.id.name, createColumnKey(ownerId, userId, columnId))
            // The raw ids are stored alongside the built key because createColumnController reads
            // them separately.
            args.putLong(ArgKey.owner_id.name, ownerId)
            args.putLong(ArgKey.user_id.name, userId)
            args.putString(ArgKey.column_id.name, columnId)
            f.arguments = args
            return f
        }
    }
}
