/*
 * Fragment that shows a column of users inside a swipe-to-refresh list, with a header showing the
 * user's avatar and the column's icon and title. onViewCreated builds a UserListColumn presenter
 * on the shared RealmManager.realm for header and listener setup. It then starts a thread that
 * opens its own Realm, builds a second presenter on it and calls reload. When showData runs, it
 * installs a fresh adapter from the presenter and restores the stored position and y. Scroll
 * positions are saved back through ColumnData.updatePositionAsync when scrolling goes idle, on
 * header taps and before loading more. "Show more" rows flip their is_progress flag through the
 * three transaction classes, and finishRefreshing clears it again for a given row.
 */
package net.galnoren.android.txiicha.fragment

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

import com.github.amlcurran.showcaseview.targets.ViewTarget

import io.realm.Realm

import net.galnoren.android.txiicha.adapter.UserAdapter
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.PositionSavable
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.util.ActionSheets
import net.galnoren.android.txiicha.util.AnalyticsHelper
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.FragmentUiHelper
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.txiicha.util.UserListColumn
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.ViewChecks
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.showcase.ShowcaseManager
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.BaseActivity

class UserListFragment : TweetListFragment(), PositionSavable, ColumnController.ColumnListener, ShowcaseStartListener {

    /**
     * Tag passed to ViewChecks.checkFragmentRootView so root-view check failures name this
     * fragment.
     */
    private val logTag = "UserListFragment"

    /**
     * Null until onViewCreated runs; most methods below return early while it is null.
     */
    var presenter: UserListColumn? = null
        private set

    companion object {

        /**
         * The id argument holds the combined key built from ownerId, userId and column_id, while
         * the three parts are also stored separately so createPresenter can read them back. The
         * header action is stored by its enum name.
         */
        fun newInstance(header_left_action: AppUtil.ActionType, ownerId: Long, userId: Long, column_id: String): UserListFragment {
            val f = UserListFragment()
            val args = Bundle()
            args.putString(TweetListFragment.TweetListArgKey.header_left_action.name, header_left_action.name)
            args.putString(AppConstants.ArgKey.id.name, buildColumnKey(ownerId, userId, column_id))
            args.putLong(AppConstants.ArgKey.owner_id.name, ownerId)
            args.putLong(AppConstants.ArgKey.user_id.name, userId)
            args.putString(AppConstants.ArgKey.column_id.name, column_id)
            f.arguments = args
            return f
        }

        fun buildColumnKey(ownerId: Long, userId: Long, column_key: String): String {
            return ColumnData.buildKey(ownerId, userId, column_key)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateListLayout(inflater, container, R.layout.fragment_tweet_list)
    }

    /**
     * The order matters: presenter must be assigned before updateHeader and setupListeners,
     * because both return immediately when it is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FragmentUiHelper.showLoading(this)

        // Initialize column presenter.
        presenter = createPresenter(RealmManager.realm)

        // 0. Apply header.
        updateHeader()

        // 1. Setup listeners.
        setupListeners()

        // 2. Load initial data.
        initExtensionViews()

        // 3. Background tasks.
        Thread {
            // The worker thread opens its own Realm, and use closes it when reload returns, so the
            // presenter built here is separate from the presenter field. context is read once and
            // null-checked because a fragment that is no longer attached returns null.
            RealmManager.openRealm().use { realm ->
                val context = context
                if (context != null) {
                    createPresenter(realm, context).reload()
                }
            }
        }.start()
    }

    override fun setHeaderLeftAction(action: AppUtil.ActionType) {
        // The safe cast and let make this a no-op when the view is gone or the id is not an
        // ImageView.
        val button = view?.findViewById<View>(R.id.headerLeftImageView) as? ImageView
        button?.let { applyHeaderLeftAction(it, action) }
    }

    /**
     * The context!! throws when the fragment is not attached, so call this only while attached.
     */
    fun createPresenter(realm: Realm): UserListColumn {
        return createPresenter(realm, this.context!!)
    }

    /**
     * The values come from the arguments written by newInstance. getLong gives 0 for a missing
     * key, while a missing arguments bundle or column_id throws at !!.
     */
    private fun createPresenter(realm: Realm, context: Context): UserListColumn {
        val ownerId = arguments!!.getLong(AppConstants.ArgKey.owner_id.name)
        val userId = arguments!!.getLong(AppConstants.ArgKey.user_id.name)
        val columnId = arguments!!.getString(AppConstants.ArgKey.column_id.name)!!
        return UserListColumn(context, realm, ownerId, userId, columnId, host, this)
    }

    fun updateHeader() {
        val presenter = this.presenter ?: return

        val column = presenter.findColumn()
        // With no column the header is left untouched and only a message is shown through the host
        // activity.
        if (column == null) {
            (host as? BaseActivity)?.logAndShowMessage("onViewCreated: Column is null. columnId: " + presenter.columnId)
            return
        }

        val headerLeftImageView = view!!.findViewById<ImageView>(R.id.headerLeftImageView)
        restoreHeaderLeftAction(headerLeftImageView)

        // Set Avatar.
        val user = presenter.findUser(presenter.userId)
        view!!.findViewById<ImageView>(R.id.headerAvatarImageView).visibility = View.VISIBLE
        val url = user?.profile_image_url
        val imageView = view!!.findViewById<ImageView>(R.id.headerAvatarImageView)
        ImageLoaderHelper.displayImage(url, imageView)

        // Icon.
        val context = this.context ?: return
        val iconResId = ViewUtils.getMipmapResourceId(context, column.icon_res_id)

        // Set header title.
        val title = MyApplication.formatString(this.context ?: return, column.string_res_id)
        view!!.findViewById<ImageView>(R.id.headerIconImageView).setImageResource(iconResId)
        view!!.findViewById<TextView>(R.id.headerTitleTextView).text = title

        // Setup actionsheet.
        val moreButton = view!!.findViewById<View>(R.id.headerInclude).findViewById<ImageView>(R.id.headerRightImageView)
        // The more-button action sheet receives the same icon and title that the header shows.
        ActionSheets.bindMoreButtonRes(activity, moreButton, iconResId, title, presenter)
    }

    fun setupListeners() {
        val presenter = this.presenter ?: return

        // List view scroll position changed listener.
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {

            override fun onScroll(absListView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

                // Updates the scroll-position text only when the first visible row differs from
                // the fragment's selectedPosition.
                if (this@UserListFragment.selectedPosition != firstVisibleItem) {
                    this@UserListFragment.view!!.findViewById<TextView>(R.id.header_scroll_position_text_view)
                            .text = firstVisibleItem.toString()
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                when (scrollState) {
                    // Position and hashtags are handled only when scrolling stops, not on every
                    // scroll frame.
                    AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                        saveCurrentScrollPosition()
                        collectHashTags()
                    }
                }
            }
        })

        // Header relative layout click listener.
        view!!.findViewById<View>(R.id.headerInclude).findViewById<RelativeLayout>(R.id.headerRelativeLayout)
                .setOnClickListener {
                    // Tapping the header toggles between top and bottom. If row 0 is first and its
                    // top is exactly 0, the list jumps to the last row, for example row 49 of 50.
                    // If the list is partly or further scrolled, it returns to row 0.
                    if (listView.count == 0) {
                        return@setOnClickListener
                    }
                    if (listView.getChildAt(0) == null) {
                        return@setOnClickListener
                    }

                    when (listView.firstVisiblePosition) {
                        0 -> {
                            when (listView.getChildAt(0).top) {
                                0 -> setPositionSavePosition(listView.count - 1)
                                else -> setPositionSavePosition(0)
                            }
                        }
                        else -> {
                            setPositionSavePosition(0)
                        }
                    }
                }

        // Swipe refresh layout.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .setColorSchemeResources(R.color.green, R.color.red, R.color.blue, R.color.yellow)
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .setOnRefreshListener {
                    // The analytics label reads this.presenter, but loadMore uses the presenter
                    // captured when setupListeners ran. Nothing happens when the fragment has no
                    // activity.
                    this.activity?.let { activity ->
                        AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_listitem_refresh_users, this.presenter?.columnId)
                        presenter.loadMore(AppConstants.SwipeState.swipe.code)
                    }
                }
    }

    /**
     * Moves the list first, then stores the same position and offset.
     */
    override fun setPositionSavePosition(position: Int, top: Int) {
        listView.setSelectionFromTop(position, top)
        saveScrollPosition(position, top)
    }

    override fun onShowcaseStart() {
        // Both showcase steps point at the same header-right button, with different titles and
        // texts.
        ShowcaseManager.addTarget(ViewTarget(view!!.findViewById<ImageView>(R.id.headerRightImageView)),
                R.string.menu_button,
                R.string.menu_button_text)
        ShowcaseManager.addTarget(ViewTarget(view!!.findViewById<ImageView>(R.id.headerRightImageView)),
                R.string.inquiry,
                R.string.inquiry_text)
    }

    override fun finishRefreshing(position: Int) {
        val presenter = this.presenter ?: return
        val adapter = presenter.adapter ?: return
        // A negative position skips the Realm reset and adapter refresh but still stops the
        // refresh spinner.
        if (position >= 0) {
            RealmManager.realm.executeTransaction(ResetUserProgressTransaction(adapter, position))
            adapter.notifyDataSetChanged()
        }

        // The root-view check keeps the swipe layout lookup below from running on a fragment
        // without a view.
        if (!ViewChecks.checkFragmentRootView(this, logTag, "showData")) {
            return
        }

        if (view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing()) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
        }
    }

    override fun showLoading() {
        // Turns on the spinner, then asks the presenter to load more with no row position.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        this.presenter?.loadMore()
    }

    fun saveScrollPosition(position: Int, y: Int) {
        // onPositionChanged runs even for an empty list, but the stored position is only written
        // when the list has rows. If presenter is null, a null key is passed.
        this.onPositionChanged(position)

        if (listView.count <= 0) {
            return
        }

        ColumnData.updatePositionAsync(this.presenter?.columnDataKey, position, y, this.host)
    }

    override fun onPositionRestore() {
        // Do nothing here.
    }

    override fun onPositionReset() {
        // Do nothing here.
    }

    fun saveCurrentScrollPosition() {
        // getChildAt(0) is null when no rows are laid out, so there is nothing to measure.
        if (listView.getChildAt(0) == null) {
            return
        }
        val firstVisiblePosition = listView.firstVisiblePosition
        // y is the pixel offset of the first visible row's top, and it is negative when that row
        // is partly scrolled off.
        val y = listView.getChildAt(0).top

        saveScrollPosition(firstVisiblePosition, y)
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        super.onListItemClick(l, v, position, id)

        Log.d("onListItemClick", "UserListFragment id: $id")

        val presenter = this.presenter ?: return
        val adapter = presenter.adapter ?: return

        val rowType = adapter.getRowType(position)
        when (rowType) {
            UserAdapter.RowType.ShowMoreUsers -> {
                val realm = RealmManager.realm
                val showMoreUser = adapter.getColumnDataUser(position)
                // A tap on a "show more" row already in progress only clears its flag and returns,
                // so the second tap stops the indicator without loading.
                if (showMoreUser.is_progress) {
                    realm.executeTransaction(ClearProgressTransaction(showMoreUser))
                    adapter.notifyDataSetChanged()
                    return
                }

                // The flag is set and the adapter redrawn before the position is saved and
                // loadMore is called with this row's position.
                realm.executeTransaction(SetProgressTransaction(showMoreUser))
                adapter.notifyDataSetChanged()

                val firstVisiblePosition = listView.firstVisiblePosition
                val y = listView.getChildAt(0).top
                saveScrollPosition(firstVisiblePosition, y)

                this.activity?.let { activity ->
                    AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_listitem_show_more_users, presenter.columnId)
                    presenter.loadMore(position)
                }
            }
            UserAdapter.RowType.UserRowView -> {
                // A user row asks the host to open the profile screen, using the row id.
                host?.onColumnUpdate(id, presenter.columnId, Column.Screen.profile)
            }
            else -> {
            }
        }
    }

    override fun showData(
            oldestId: Long?,
            oldestIdType: Int,
            readAnyway: Boolean,
            position: Int,
            y: Long?,
            fixPositions: Boolean
    ) {
        // Stops any refresh spinner before the root-view check, so it runs even when the view is
        // gone.
        finishRefreshing()

        if (!ViewChecks.checkFragmentRootView(this, logTag, "showData")) {
            return
        }

        val presenter = this.presenter ?: return
        val columnData = presenter.columnData ?: return
        // A new adapter is built on every showData, replacing the previous one.
        listAdapter = presenter.createAdapter()

        // The item count is read after setting the adapter, so it reflects the new data.
        view!!.findViewById<TextView>(R.id.header_item_count_text_view).text = listView.count.toString()

        // Restores the stored position and pixel offset of the column data.
        listView.setSelectionFromTop(columnData.position, columnData.y)
        onPositionChanged(columnData.position)

        // Posting to a Handler delays hashtag collection until after the current message, once the
        // new adapter and selection have been applied.
        Handler().post { collectHashTags() }
    }

    /**
     * Empty hook, called from saveScrollPosition and showData.
     */
    fun onPositionChanged(position: Int) {
        // Do nothing here.
    }
}
