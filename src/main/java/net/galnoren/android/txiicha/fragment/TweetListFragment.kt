/*
 * ListFragment base for tweet and user lists that adds a configurable header button, layout setup
 * and hashtag gathering. inflateListLayout inflates a layout chosen by the caller and gives fixed
 * ids to the containers around the progress view and the list. The scroll methods then move that
 * list, choosing between a jump followed by a smooth scroll and an exact pixel restore.
 * collectHashTags fills the shared hashTags set from the header title and from the rows on screen.
 * The header action is kept in the arguments Bundle as in HeaderFragment, and onAttach keeps the
 * context as TweetListActions and TweetActionListener when it implements them.
 */
package net.galnoren.android.txiicha.fragment

import android.content.Context
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ListFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.model.ColumnDataTweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.FragmentUiHelper
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.android.adapter.HashtagSuggestAdapter
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.view.HashTagAutoCompleteTextView

open class TweetListFragment : ListFragment(), HeaderActionHost {

    enum class TweetListArgKey {
        header_left_action
    }

    /**
     * Both stay null unless the attaching context implements the matching interface; they are set
     * only in onAttach.
     */
    protected var host: TweetListActions? = null
    protected var listHost: TweetActionListener? = null

    /**
     * Fixed ids that inflateListLayout assigns to the progress view's parent and to the list's
     * grandparent.
     */
    private val progressContainerId = 16711682
    private val listContainerId = 16711683

    /**
     * Starts at -1, and only this class can assign it.
     */
    var selectedPosition: Int = -1
        private set

    /**
     * Filled by collectHashTags. The linked set drops duplicates and keeps the order in which tags
     * are found, with title tags first.
     */
    val hashTags: LinkedHashSet<String> = LinkedHashSet()

    protected fun getTweetListActions(): TweetListActions? = host

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is TweetListActions) {
            host = context
        }
        if (context is TweetActionListener) {
            listHost = context
        }
    }

    override fun setHeaderLeftAction(action: AppUtil.ActionType) {
        Logger.logWarning("Override setHeaderLeftAction")
    }

    public fun restoreHeaderLeftAction(headerLeftImageView: ImageView) {
        arguments?.apply {
            // A missing key falls back to none, and an unknown stored name makes valueOf throw
            // IllegalArgumentException.
            val name = getString(TweetListArgKey.header_left_action.name, AppUtil.ActionType.none.name)
            val actionType = AppUtil.ActionType.valueOf(name)
            context?.let { AppUtil.setupActionButton(headerLeftImageView, actionType, it) }
        }
    }

    public fun applyHeaderLeftAction(headerLeftImageView: ImageView, action: AppUtil.ActionType) {
        arguments?.apply {
            // The restore runs only when an arguments Bundle exists, so without one the button is
            // not set up.
            putString(TweetListArgKey.header_left_action.name, action.name)

            restoreHeaderLeftAction(headerLeftImageView)
        }
    }

    /**
     * レイアウトを展開し、プログレスとリストのコンテナにIDを付与する
     */
    fun inflateListLayout(inflater: LayoutInflater?, container: ViewGroup?, layoutId: Int): View? {

        // Returns null when no inflater is given or inflation yields nothing. Otherwise the layout
        // must contain views with android.R.id.progress and android.R.id.list.
        when {
        // 通常のプログレスバーの処理
            inflater != null -> {
                val view = inflater.inflate(layoutId, container, false)

                when {
                    view != null -> {
                        val rootPb = view.findViewById<View>(android.R.id.progress)

                        // The progress bar's direct parent takes the progress container id, while
                        // for the list it is the grandparent that takes the list container id.
                        val pContainer = rootPb.parent as View
                        pContainer.id = progressContainerId

                        val list = view.findViewById<View>(android.R.id.list) as ListView
                        // Keeps focus on the list rows rather than on focusable views inside them.
                        list.setItemsCanFocus(false)

                        val lContainer = (view.findViewById<View>(android.R.id.list).parent.parent as View)
                        lContainer.id = listContainerId
                        return view
                    }
                    else -> return null
                }
            }
            else -> return null
        }
    }

    open fun scrollToPosition(position: Int) {
        // When a row exists after the target, the list first jumps one row past it and 5 ms later
        // smooth-scrolls back. For example, with count 10 and position 3 it selects 4 and then
        // scrolls to 3, while for position 9 the check 10 > 10 fails and it selects 9 directly.
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        if (listView.count > (position + 1)) {
            listView.setSelection(position + 1)
            Handler().postDelayed({
                listView.smoothScrollToPosition(position)
            }, 5)
        } else {
            listView.setSelection(position)
        }
    }

    open fun restoreScrollPosition(swipeState: Int, firstVisibleItem: Int, scrollOffset: Int, scrollEnable: Boolean) {
        when {
            // A swipe with scrolling allowed goes through the animated scrollToPosition and
            // ignores scrollOffset. Otherwise the row is placed scrollOffset pixels from the top
            // of the list.
            AppConstants.SwipeState.isSwipe(swipeState) && scrollEnable -> scrollToPosition(firstVisibleItem)
            else -> listView.setSelectionFromTop(firstVisibleItem, scrollOffset)
        }
    }

    fun initExtensionViews(isVisibleView: Boolean = true) {

        // styleHeader runs on every call, even when the later steps stop early.
        FragmentUiHelper.styleHeader(this)

        if (isVisibleView) {
            view!!.findViewById<RelativeLayout>(ResourceIds.ViewIds.header_counts_relative_layout)
                .visibility = when {
                // The context ?: return leaves the whole method, so with no context neither the
                // visibility nor the search sizing is applied.
                SettingValue.isCurrentOn(context ?: return, SettingHelper.ToggleSetting.scroll_position_and_item_count.key) -> View.VISIBLE
                else -> View.GONE
            }
        }

        // Only a SearchFragment gets its search bar sized. Each setView is followed by the size
        // and padding values for that view, so the order of these calls pairs the values with
        // their views.
        if (this is SearchFragment) {
            val viewSizer = MyApplication.getInstance(context ?: return).tweetTextAreaScale
            viewSizer.setView(view!!.findViewById<ConstraintLayout>(ResourceIds.ViewIds.search_keyword_constraint_layout))
            viewSizer.setPaddingAll(4F)

            viewSizer.setView(view!!.findViewById<HashTagAutoCompleteTextView>(ResourceIds.ViewIds.search_keyword_auto_complete_text_view))
            viewSizer.setTextSizeDp(14F)
            viewSizer.setPadding(26F, 3F, 26F, 3F)

            viewSizer.setView(view!!.findViewById<ImageView>(ResourceIds.ViewIds.search_image_view))
            viewSizer.setSquareSize(24F)
            viewSizer.setPaddingAll(5F)

            viewSizer.setView(view!!.findViewById<ImageButton>(ResourceIds.ViewIds.search_delete_image_button))
            viewSizer.setSquareSize(24F)
            viewSizer.setPaddingAll(5F)

            viewSizer.setView(view!!.findViewById<ImageButton>(ResourceIds.ViewIds.search_reset_image_button))
            viewSizer.setSquareSize(24F)
            viewSizer.setPaddingAll(5F)
        }
    }

    fun getHeaderTitle(): String {
        // Needs the fragment's view, so before onCreateView or after onDestroyView the !! throws.
        val titleTextView = view!!.findViewById<TextView>(ResourceIds.ViewIds.headerTitleTextView)
        return titleTextView.text.toString()
    }

    fun collectHashTags() {
        // Cleared first so that tags from an earlier call do not linger.
        hashTags.clear()
        try {
            Logger.logDebug("title: ${getHeaderTitle()}")
            HashtagSuggestAdapter.hashtagPattern.findAll(getHeaderTitle()).forEach { r ->
                Logger.logDebug("title hashTag: ${r.value}")

                hashTags.add(r.value)
            }
        } catch (e: IllegalStateException) {
            Logger.logException(null, e)
            return
        }

        Logger.logDebug("VisiblePosition: ${listView.firstVisiblePosition} .. ${listView.lastVisiblePosition}")

        // Covers only the positions currently visible. When the last visible position is below the
        // first, the range is empty and nothing is added.
        try {
            (listView.firstVisiblePosition..listView.lastVisiblePosition).map { i -> listAdapter.getItem(i) }.forEach { obj ->
                when (obj) {
                    is ColumnDataTweet -> {
                        // ツイートからハッシュタグを
                        obj.tweet?.entities?.hashtags?.let {
                            it.forEach { hashtagEntity -> Logger.logDebug("hashtag: ${hashtagEntity.text}") }

                            // Entity texts are stored with a leading #; for example, the text
                            // android becomes #android.
                            hashTags.addAll(it.map { "#${it.text}" })
                        }
                    }
                    is TwitterUser -> {
                        // ユーザーからハッシュタグを
                        obj.description?.let {
                            // User rows go through the same pattern as the title, applied to the
                            // description text. Rows of any other type are ignored.
                            HashtagSuggestAdapter.hashtagPattern.findAll(it).forEach { r ->
                                Logger.logDebug("hashtag: ${r.value}")
                                hashTags.add(r.value)
                            }
                        }
                    }
                }
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            Logger.logException(null, e)
        }

    }

    override fun getArgumentId(): String {
        return arguments!!.getString(AppConstants.ArgKey.id.name)!!
    }

    override fun onDestroyView() {
        // The scroll listener is detached before the view is torn down.
        listView?.setOnScrollListener(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        val activity = getActivity()
        // After super.onDestroy, and only while an activity is still attached, the fragment is
        // handed to the app component's watch.
        activity?.let { MyApplication.getAppComponent(it)?.watch(this) }
    }
}
