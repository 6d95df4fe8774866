/*
 * Shows a searchable tweet list driven by a TweetColumn controller, which is built from the
 * fragment arguments and a Realm. onViewCreated creates the controller, fills in the header and
 * wires scrolling, header taps, swipe-to-refresh and the search box. When arguments are present,
 * it then posts a fetch for the query passed in. Submitting a search clears the controller's items
 * and fetches new ones for the keyword. showData binds the controller's adapter and restores the
 * saved scroll position. Scroll positions are persisted through ColumnData.updatePositionAsync
 * when scrolling stops or a position is set in code, and onPositionReset toggles the column's sync
 * on or off.
 */
package net.galnoren.android.txiicha.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import io.realm.Realm
import kotlinx.android.synthetic.main.fragment_search.*
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.adapter.TweetAdapter
import net.galnoren.android.txiicha.listener.PositionSavable
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.util.AnalyticsHelper
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.ActionSheets
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.FragmentUiHelper
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.txiicha.util.TweetColumn
import net.galnoren.android.util.KeyEventHandler
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.MediaLauncher
import net.galnoren.android.util.android.ViewChecks
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.adapter.HashtagSuggestAdapter
import net.galnoren.android.util.android.showcase.ShowcaseManager
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.BaseActivity

class SearchFragment : TweetListFragment(), PositionSavable, ColumnController.ColumnListener,
        ShowcaseStartListener {
    /**
     * Passed as the tag to ViewChecks.checkFragmentRootView in finishRefreshing, showLoading and
     * showData.
     */
    private val TAG = "SearchFragment"

    /**
     * Assigned only in onViewCreated, so it is null before the view exists; every method that
     * needs it returns early on null.
     */
    var columnController: TweetColumn? = null
        private set

    /**
     * Holds the box text captured when the delete button is pressed, so the reset button can bring
     * it back when the column has no query.
     */
    var searchText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateListLayout(inflater, container, R.layout.fragment_search)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FragmentUiHelper.showLoading(this)

        // The controller must exist before updateHeader and setupListeners, because both return at
        // once when it is null.
        columnController = createColumnController(RealmManager.realm)

        updateHeader()

        setupListeners()

        initExtensionViews()

        // setupSearchBox empties the box, so it has to run before the passed query is written into
        // the box below.
        setupSearchBox()

        val args = arguments
        if (args != null) {
            val searchQuery = args.getString(AppConstants.ArgKey.query.name)
            search_keyword_auto_complete_text_view.setText(searchQuery)

            // Focus goes to the search icon rather than the auto-complete box.
            search_image_view.isFocusableInTouchMode = true
            search_image_view.requestFocus()

            // The fetch runs in a later message on a Realm opened just for this block and closed
            // by use, with a second controller built on that Realm. The context check matters
            // because createColumnController dereferences context with !!.
            Handler().post {
                RealmManager.openRealm().use { realm ->
                    if (context != null) {
                        val columnController = createColumnController(realm)
                        columnController.getColumnItems(query = searchQuery)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the view is gone or the id does not resolve to an ImageView.
     */
    override fun setHeaderLeftAction(action: AppUtil.ActionType) {
        val headerLeftImageView: ImageView? = view?.findViewById<View>(R.id.headerLeftImageView) as? ImageView
        if (headerLeftImageView != null) {
            applyHeaderLeftAction(headerLeftImageView, action)
        }
    }

    /**
     * Reads the five column parts that newInstance stored and throws if context or arguments are
     * null. A missing long argument reads as 0, which is Bundle's default.
     */
    fun createColumnController(realm: Realm): TweetColumn {
        return TweetColumn(
                context!!,
                realm,
                arguments!!.getLong(AppConstants.ArgKey.owner_id.name),
                arguments!!.getLong(AppConstants.ArgKey.user_id.name),
                arguments!!.getString(AppConstants.ArgKey.column_id.name),
                arguments!!.getLong(AppConstants.ArgKey.arg_id.name),
                arguments!!.getString(AppConstants.ArgKey.arg_str.name),
                host,
                this,
                listHost
        )
    }

    /**
     * Stops with a logged message and leaves the header untouched when the column cannot be found.
     * Otherwise it sets the avatar, icon and title, binds the more button and shows the sync icon.
     */
    fun updateHeader() {
        val columnController = columnController
        if (columnController == null) {
            return
        }
        val column = columnController.findColumn()
        if (column == null) {
            val activity = host
            (activity as? BaseActivity)?.logAndShowMessage("onViewCreated: Column is null. columnId: " + columnController.columnId)
            return
        }

        restoreHeaderLeftAction(headerLeftImageView)

        val user = columnController.findUser(columnController.userId)

        // The title text comes from the column's query, not from the user.
        val screenName = columnController.columnData?.query ?: ""

        val profileImageUrl = user?.profile_image_url
        ImageLoaderHelper.displayImage(profileImageUrl, headerAvatarImageView)

        // The avatar load above still runs when the fragment has no context; only the steps below
        // are skipped.
        val context = context ?: return

        val moreBtnRes = ViewUtils.getMipmapResourceId(context, column.icon_res_id)

        // For example, a blank query falls back to the text of column.string_res_id, while query
        // "cats" shows "cats".
        var columnName = screenName
        if (columnName.isBlank()) {
            columnName = MyApplication.formatString(context, column.string_res_id)
        }

        twitter_logo_image_view.visibility = View.INVISIBLE

        // The icon is set only when the mipmap lookup gives a positive id; otherwise whatever icon
        // is already there stays.
        if (moreBtnRes > 0) {
            headerIconImageView.setImageResource(moreBtnRes)
        }
        headerTitleTextView.text = columnName

        // A positive sync interval means the column can be synced
        val syncInterval = ColumnData.getSyncInterval(columnController.accountId, columnController.userId, columnController.columnId)
        // For example, an interval of 0 passes null, so the more-button sheet gets no
        // PositionSavable to call back.
        val listener: PositionSavable? = if (0L < syncInterval) this else null
        val headerRightImageView = headerInclude.findViewById<ImageView>(R.id.headerRightImageView)
        // The last lambda reads the query each time it is called, so the sheet sees the current
        // query rather than the one at bind time.
        ActionSheets.bindMoreButtonRes(activity, headerRightImageView, moreBtnRes, columnName, columnController, listener) { columnController.columnData?.query ?: "" }

        if (0L < syncInterval) {
            updateSyncIcon()
        }

        // This call empties the search box again and adds its listeners and adapter once more.
        setupSearchBox()
    }

    fun setupListeners() {
        val columnController = columnController ?: return
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // The header counter shows the first visible index whenever it differs from the
                // parent's selectedPosition.
                if (selectedPosition != firstVisibleItem) {
                    header_scroll_position_text_view.text = firstVisibleItem.toString()
                }
            }

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

                // Saving the position and collecting hashtags happen only once scrolling stops,
                // not on every scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    saveCurrentScrollPosition()
                    collectHashTags()
                }
            }
        })

        // header
        val headerView = headerInclude.findViewById<RelativeLayout>(R.id.headerRelativeLayout)

        headerView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                scrollToTop(v)

            }

            // Jumps to the last item when already at the top, otherwise to the top
            private fun scrollToTop(v: View?) {
                // Returns early for an empty list, or before any row view is laid out. For
                // example, with 50 rows where row 0 sits exactly at top 0, the list jumps to index
                // 49; in every other case it jumps to 0.
                if (listView.count == 0) {
                    return
                } else if (listView.getChildAt(0) == null) {
                    return
                } else if (listView.firstVisiblePosition == 0) {
                    val firstVisibleItemView = listView.getChildAt(0)
                    if (firstVisibleItemView.top == 0) {
                        setPositionSavePosition(listView.count - 1)
                        return
                    }
                }
                setPositionSavePosition(0)
            }
        })

        swipe_refresh_layout.setColorSchemeResources(R.color.green, R.color.red, R.color.blue, R.color.yellow)
        swipe_refresh_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh(columnController)
            }

            // Uses the controller captured when the listeners were set up. When no activity is
            // attached, it returns before logging or fetching.
            private fun refresh(columnController: TweetColumn) {
                val activity = activity ?: return

                AnalyticsHelper.logEventWithLabel(
                        activity,
                        AnalyticsHelper.AnalyticsEvent.click_listitem_refresh_tweets,
                        this@SearchFragment.columnController?.columnId)

                columnController.getNewColumnItems(AppConstants.SwipeState.swipe.code)

            }
        })
    }

    /**
     * INVISIBLE keeps the icon's layout space when sync is off.
     */
    fun updateSyncIcon() {
        val columnController = columnController ?: return
        val column = columnController.columnData ?: return

        sync_image_view.visibility = if (column.is_sync_enabled) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Switching sync off shows a plain snackbar with the header title. Switching it on uses the
     * interval returned by setSync(true, true) in an indefinite snackbar with an OK action. A null
     * activity returns after setSync has already run, which skips the snackbar and the icon
     * update.
     */
    override fun onPositionReset() {
        val columnController = columnController ?: return
        val column = columnController.columnData ?: return

        if (columnController.isSyncEnabled) {
            columnController.setSync(false)
            AnalyticsHelper.logEventWithLabel(activity ?: return, AnalyticsHelper.AnalyticsEvent.click_notify_off, column.column_key)

            val context = context ?: return
            val message = MyApplication.formatString(context, R.string.regular_notification_turned_off, headerTitleTextView.text)
            (host as? BaseActivity)?.showSnackbar(message)
        } else {
            val interval = columnController.setSync(true, true)
            AnalyticsHelper.logEventWithLabel(activity ?: return, AnalyticsHelper.AnalyticsEvent.click_notify_on, column.column_key)

            val snackbar = (host as? BaseActivity)?.showIndefiniteFormattedSnackbar(R.string.regular_notification_turned_on, headerTitleTextView.text, interval)
            if (snackbar != null) {
                val context = context ?: return
                // The action needs a listener; a Snackbar action click dismisses the bar on its
                // own, so this one does nothing more.
                val snackbarButtonClickListener = EmptyClickListener
                snackbar.setAction(MyApplication.formatString(context, R.string.ok), snackbarButtonClickListener)?.show()
            }
        }
        updateSyncIcon()
    }

    /**
     * Moves the list first, then persists the same index and pixel offset.
     */
    override fun setPositionSavePosition(index: Int, top: Int) {
        listView.setSelectionFromTop(index, top)

        Logger.logDebug("position: $index, y: $top")

        saveScrollPosition(index, top)
    }

    /**
     * Empty hook, called from saveScrollPosition, restoreScrollPosition and updateIndexCount.
     */
    fun onScrollPositionChanged(position: Int) {
    }

    /**
     * Both showcase steps point at the header's right button, each with its own title and text.
     */
    override fun onShowcaseStart() {
        ShowcaseManager.addTarget(com.github.amlcurran.showcaseview.targets.ViewTarget(headerRightImageView), R.string.menu_button, R.string.menu_button_text)
        ShowcaseManager.addTarget(com.github.amlcurran.showcaseview.targets.ViewTarget(headerRightImageView), R.string.inquiry, R.string.inquiry_text)
    }

    /**
     * A non-negative position clears, inside a Realm transaction, the is_progress flag that a
     * show-more tap sets on that row, then redraws the list. Negative positions skip this. The
     * swipe spinner stops only if the root view check passes.
     */
    override fun finishRefreshing(position: Int) {
        if (0 <= position) {
            RealmManager.realm.executeTransaction { _ ->
                val tweet = columnController?.adapter?.getColumnDataTweet(position)
                if (tweet != null && tweet.is_progress) {
                    tweet.is_progress = false
                }
            }
            columnController?.adapter?.notifyDataSetChanged()
        }

        if (!ViewChecks.checkFragmentRootView(this, TAG, "finishRefreshing")) {
            return
        }

        if (swipe_refresh_layout.isRefreshing) {
            swipe_refresh_layout.isRefreshing = false
        }
    }

    /**
     * After the root view check, it shows the swipe spinner and asks the controller for the newest
     * items.
     */
    override fun showLoading() {
        if (!ViewChecks.checkFragmentRootView(this, TAG, "refresh")) {
            return
        }

        swipe_refresh_layout.isRefreshing = true

        columnController?.getNewColumnItems()
    }

    /**
     * The hook runs even for an empty list, but nothing is persisted when the list has no rows.
     * The write is async and keyed by the controller's columnDataKey.
     */
    fun saveScrollPosition(index: Int, top: Int) {
        onScrollPositionChanged(index)

        if (listView.count <= 0) {
            return
        }

        ColumnData.updatePositionAsync(
                columnController?.columnDataKey,
                index,
                top,
                host
        )
    }

    /**
     * For example, with row 12 first visible and its top 30px above the list edge, this saves (12,
     * -30). Nothing is saved when no row view exists.
     */
    fun saveCurrentScrollPosition() {
        if (listView.getChildAt(0) == null) {
            return
        }
        val index = listView.firstVisiblePosition
        val top = listView.getChildAt(0).top
        saveScrollPosition(index, top)
    }

    /**
     * Checks run in a fixed order: a tap on the quoted-tweet view opens that id, then a tap on an
     * image opens the media, and only then does the row type decide.
     */
    override fun onListItemClick(l: ListView, v: View?, position: Int, id: Long) {
        super.onListItemClick(l, v, position, id)

        Logger.logDebug("StatusListFragment id: $id")

        val columnController = columnController ?: return
        val adapter = columnController.adapter ?: return
        val rowType = adapter.getRowType(position)
        if (v != null && R.id.quotedTweetInclude == v.id) {
            host?.onIdsChanged(columnController.userId, id, columnController.columnId)
            return
        }
        if (v is ImageView) {
            val tag = v.getTag(R.id.tag_media_type)
            // A missing or non-string tag becomes TextUtil.empty, which falls through to the photo
            // event.
            val mediaType = tag as? String ?: TextUtil.empty

            val event = when (mediaType) {
                MediaLauncher.MediaType.video.name -> AnalyticsHelper.AnalyticsEvent.click_tweet_video
                MediaLauncher.MediaType.animated_gif.name -> AnalyticsHelper.AnalyticsEvent.click_tweet_animated_gif
                else -> AnalyticsHelper.AnalyticsEvent.click_tweet_photo
            }
            AnalyticsHelper.logEventWithLabel(activity ?: return, event, columnController.columnId)

            AppUtil.attachView(activity ?: return, v)
            return
        }
        when (rowType) {
            // A tap on a row already in progress only clears its flag and fetches nothing.
            // Otherwise it marks the row, saves the current position and fetches items for that
            // row index; finishRefreshing later clears the flag.
            TweetAdapter.RowType.ShowMoreTweets -> {
                val realm = RealmManager.realm
                val tweet = adapter.getColumnDataTweet(position)
                if (tweet.is_progress) {
                    realm.executeTransaction { _ -> tweet.is_progress = false }
                    adapter.notifyDataSetChanged()
                } else {
                    realm.executeTransaction { _ -> tweet.is_progress = true }
                    adapter.notifyDataSetChanged()

                    saveCurrentScrollPosition()
                    // If the activity is gone, this return skips the fetch even though the row is
                    // already marked in progress.
                    AnalyticsHelper.logEventWithLabel(activity ?: return, AnalyticsHelper.AnalyticsEvent.click_listitem_show_more_tweets, columnController.columnId)
                    columnController.getNewColumnItems(position)
                }
            }
            TweetAdapter.RowType.StatusRowView -> {
                val activity = host
                activity?.onIdsChanged(columnController.userId, id, columnController.columnId)
            }
            TweetAdapter.RowType.UserRowRetweetsDetailView -> {
                // Opens the profile of the tweet's author, and does nothing if the row has no
                // tweet or the tweet has no user.
                val status = adapter.getColumnDataTweet(position).tweet ?: return
                val account_user = status.user ?: return
                host?.onColumnUpdate(account_user.user_id, columnController.columnId, Column.Screen.profile)
            }
            else -> {}
        }
    }

    /**
     * Runs the parent's restore, then reports the restored position to the hook.
     */
    override fun restoreScrollPosition(firstVisiblePosition: Int, position: Int, top: Int, isLoadingData: Boolean) {
        super.restoreScrollPosition(firstVisiblePosition, position, top, isLoadingData)
        onScrollPositionChanged(position)
    }

    /**
     * Returns before binding if the root view check fails or the controller or its data is
     * missing.
     */
    override fun showData(currentId: Long?, count: Int, forcesReload: Boolean, position: Int, signal: Long?, isOverWritten: Boolean) {
        if (!ViewChecks.checkFragmentRootView(this, TAG, "showData")) {
            return
        }

        val columnController = columnController ?: return
        val columnData = columnController.columnData ?: return

        listAdapter = columnController.listAdapter

        if (!columnData.query.isBlank()) {
            headerTitleTextView.text = columnData.query
        }
        // The count is read after the adapter is bound, so it reflects the new rows.
        header_item_count_text_view.text = listView.count.toString()
        search_keyword_auto_complete_text_view.setText(columnData.query)
        // Puts the caret at the end of the restored query.
        search_keyword_auto_complete_text_view.setSelection(columnData.query.length)

        val size = columnController.adapter?.count ?: 0
        // With rows present, focus moves to the icon and the saved position and y offset are
        // restored; loading is flagged when count is positive. With no rows, focus goes to the box
        // for typing.
        if (0 < size) {
            focusSearchImage()
            restoreScrollPosition(position, columnData.position, columnData.y, 0 < count)
        } else {
            search_keyword_auto_complete_text_view.requestFocus()
        }

        val strLastTutorial = AppSetting.getSettingValue(AppSetting.SettingKey.last_tutorial_at)
        // The showcase runs only when the stored last_tutorial_at value equals TextUtil.empty.
        // Writing the current time afterwards makes later calls skip it.
        if (TextUtil.empty == strLastTutorial) {
            val activity = activity
            (activity as? ShowcaseStartListener)?.onShowcaseStart()
            AppSetting.writeSettingValue(AppSetting.SettingKey.last_tutorial_at, TimeUtils.now().toString())
        }

        // Hashtag collection is deferred to a later message, after this binding finishes.
        Handler().post { collectHashTags() }

        setListShown(true)
        finishRefreshing()
    }

    fun setupSearchBox() {
        search_keyword_auto_complete_text_view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The delete button shows whenever the box holds non-blank text.
            override fun afterTextChanged(s: Editable?) {
                val isEmpty = s.isNullOrBlank()
                search_delete_image_button.visibility = if (isEmpty) View.GONE else View.VISIBLE

                val equalSearchText = searchText.isBlank()
                val equalKeyword = columnController?.columnData?.query?.isBlank() ?: true

                // The reset button restores a previous keyword into an empty box
                val isVisible = isEmpty && (!equalSearchText || !equalKeyword)
                // For example, clearing the box after searching "cats" leaves the column query
                // non-blank, so the reset button appears.
                search_reset_image_button.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        })

        // KeyEventHandler gets the first chance at each key. Enter submits only on key-up; the
        // matching key-down returns false.
        search_keyword_auto_complete_text_view.setOnKeyListener { v, keyCode, event ->
            if (KeyEventHandler.handleKeyEvent(v, keyCode, event)) {
                return@setOnKeyListener true
            } else if (KeyEvent.ACTION_UP == event.action && KeyEvent.KEYCODE_ENTER == keyCode) {
                submitSearch()
                return@setOnKeyListener true
            }

            return@setOnKeyListener false
        }

        // Clearing the text fires afterTextChanged, which sets both buttons' visibility.
        search_keyword_auto_complete_text_view.setText("")

        search_delete_image_button.setOnClickListener {
            // The current text is saved before clearing so the reset button can restore it.
            searchText = search_keyword_auto_complete_text_view.text.toString()
            search_keyword_auto_complete_text_view.setText("")
        }

        search_reset_image_button.setOnClickListener {
            val columnController = columnController
            // The column's stored query wins; searchText is used only when the query is blank.
            var keyword = columnController?.columnData?.query ?: ""
            if (keyword.isBlank()) {
                keyword = searchText
            }
            search_keyword_auto_complete_text_view.setText(keyword)
            search_keyword_auto_complete_text_view.setSelection(keyword.length)
        }

        setupAutoComplete()
    }

    fun setupAutoComplete() {
        val context = context ?: return

        // Both providers are lambdas, so the adapter reads the current caret end and the current
        // hashTags each time it filters.
        val selectionStartProvider = { search_keyword_auto_complete_text_view.selectionEnd }
        val stringProvider = { hashTags }

        val adapter = HashtagSuggestAdapter(
                context,
                R.layout.custom_item,
                R.id.custom_item_text_view,
                selectionStartProvider,
                stringProvider
        )

        // Suggestions start after one typed character.
        search_keyword_auto_complete_text_view.setThreshold(1)
        search_keyword_auto_complete_text_view.setAdapter(adapter)
    }

    fun focusSearchImage() {
        search_image_view.isFocusableInTouchMode = true
        search_image_view.requestFocus()
    }

    fun submitSearch() {
        // The trimmed text is written back into the box. For example, "  cats " becomes "cats",
        // and input that is only spaces ends the submit with nothing done.
        search_keyword_auto_complete_text_view.setText(search_keyword_auto_complete_text_view.text.trim())

        val keyword = search_keyword_auto_complete_text_view.text.toString()
        if (keyword.isEmpty()) {
            return
        }

        // If no view has focus or there is no input manager, the method returns before hiding the
        // keyboard and no search runs.
        val targetView = activity?.currentFocus ?: return
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(targetView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        focusSearchImage()

        val query = keyword
        search(query)
    }

    /**
     * Hides the list and clears the old items before fetching; showData shows the list again.
     */
    fun search(keyword: String) {
        setListShown(false)
        columnController?.clearItems()
        columnController?.getNewColumnItems(keyword = keyword)
    }

    fun updateIndexCount(addCount: Int) {
        // Keeps the first visible row's pixel offset while shifting its index by addCount. For
        // example, row 5 at -20 with addCount 10 becomes row 15 at -20.
        val top = if (listView.getChildAt(0) == null) 0 else listView.getChildAt(0).top
        val index = listView.firstVisiblePosition
        val afterSyncPosition = index + addCount

        Logger.logDebug("isSync position: " + index + ", top: " + top
                + ", addCount: " + addCount)

        val adapter = listView.adapter as? BaseAdapter
        adapter?.notifyDataSetChanged()

        setPositionSavePosition(afterSyncPosition, top)

        header_item_count_text_view.text = listView.count.toString()

        onScrollPositionChanged(afterSyncPosition)
    }

    /**
     * Restoring a position needs no extra step here.
     */
    override fun onPositionRestore() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    companion object {

        /**
         * Packs the arguments that createColumnController and onViewCreated read back. The left
         * header action is stored by its enum name, and query may be null.
         */
        fun newInstance(headerLeftAction: AppUtil.ActionType, ownerId: Long, userId: Long, columnId: String, argId: Long, argStr: String, isReconfigured: Boolean, query: String?): SearchFragment {
            val fragment = SearchFragment()

            val args = Bundle()
            args.putString(TweetListFragment.TweetListArgKey.header_left_action.name, headerLeftAction.name)
            args.putString(AppConstants.ArgKey.id.name, buildColumnId(ownerId, userId, columnId, argId, argStr))
            args.putLong(AppConstants.ArgKey.owner_id.name, ownerId)
            args.putLong(AppConstants.ArgKey.user_id.name, userId)
            args.putString(AppConstants.ArgKey.column_id.name, columnId)
            args.putLong(AppConstants.ArgKey.arg_id.name, argId)
            args.putString(AppConstants.ArgKey.arg_str.name, argStr)
            args.putBoolean(AppConstants.ArgKey.refreshes.name, isReconfigured)
            args.putString(AppConstants.ArgKey.query.name, query)

            fragment.arguments = args
            return fragment
        }

        /**
         * Builds the composite key from the same five parts the controller reads from the
         * arguments.
         */
        fun buildColumnId(ownerId: Long, userId: Long, column_key: String, argId: Long, arg_str: String): String {
            return ColumnData.buildKey(ownerId, userId, column_key, argId, arg_str)
        }
    }
}
