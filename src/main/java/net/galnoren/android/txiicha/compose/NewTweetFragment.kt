/*
 * Runs the main screen: a pager of column pages, a menu bar of column shortcuts and a compose bar
 * for tweets, replies, quotes and feedback, with like, retweet and delete actions. On first view
 * creation it restores tabs or opens a default column, binds the menu bar from MenuActiveData,
 * wires compose listeners and registers a receiver that refreshes nearby pages. Column requests
 * pass through openColumn, which parses the screen and calls the matching open method; those skip
 * adding a page when the current page has the same key. Compose state lives in the edit text and
 * its tags, the picture views' tags and the dirty and mediaIds fields, and sendTweet uploads
 * pictures before posting.
 */
package net.galnoren.android.txiicha.compose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.ListFragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.amlcurran.showcaseview.targets.ViewTarget
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterApiException
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.models.Media
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashSet
import kotlinx.android.synthetic.main.fragment_base.*
import net.galnoren.android.fabric.twitter.DirectMessage
import net.galnoren.android.fabric.twitter.Tweet
import net.galnoren.android.fabric.twitter.TweetMode
import net.galnoren.android.fabric.twitter.TwitterServiceProvider
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.adapter.FragmentListAdapter
import net.galnoren.android.txiicha.fragment.ColumnFragment
import net.galnoren.android.txiicha.fragment.HeaderActionHost
import net.galnoren.android.txiicha.fragment.HeaderFragment
import net.galnoren.android.txiicha.fragment.MessageFragment
import net.galnoren.android.txiicha.fragment.NotificationListFragment
import net.galnoren.android.txiicha.fragment.ProfileListFragment
import net.galnoren.android.txiicha.fragment.ProfileResource
import net.galnoren.android.txiicha.fragment.SearchFragment
import net.galnoren.android.txiicha.fragment.TextViewFragment
import net.galnoren.android.txiicha.fragment.TweetListFragment
import net.galnoren.android.txiicha.fragment.ListTimelineFragment
import net.galnoren.android.txiicha.fragment.UserListFragment
import net.galnoren.android.txiicha.fragment.WebBrowserFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.PositionSavable
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.MenuActiveData
import net.galnoren.android.txiicha.realm.model.twitter.TwitterList
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMessage
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.receiver.ColumnAddReceiver
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingHelper.ToggleSetting
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.setting.option.StyleOption
import net.galnoren.android.txiicha.util.AdMobHelper
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppConstants.RequestCode
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.AppUtil.ActionType
import net.galnoren.android.txiicha.util.BannerAdController
import net.galnoren.android.txiicha.util.FriendshipManager
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.txiicha.util.PurchaseStateHelper
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.UrlFetcher
import net.galnoren.android.util.WebUrls
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.ImageUtil
import net.galnoren.android.util.android.KeyboardUtil
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.MediaLauncher
import net.galnoren.android.util.android.PermissionUtils
import net.galnoren.android.util.android.ResourceUtils
import net.galnoren.android.util.android.ViewChecks
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.adapter.HashtagSuggestAdapter
import net.galnoren.android.util.android.crash.CrashReporter
import net.galnoren.android.util.android.requireView
import net.galnoren.android.util.android.showcase.ShowcaseManager
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.util.android.view.HashTagAutoCompleteTextView
import net.galnoren.android.util.twitter.ApiError
import net.galnoren.android.util.twitter.TweetLink
import net.galnoren.android.util.twitter.TwitterUtils
import net.galnoren.android.util.twitter.TwitterUtils.TweetAction
import okhttp3.MediaType
import okhttp3.RequestBody

class NewTweetFragment : Fragment(), FragmentHost, ClearableView, ShowcaseStartListener {

    /**
     * Set in onAttach only when the context implements TweetListActions, otherwise it stays null.
     * Calls made on it through ?. or as? casts are then skipped, and it is handed as is to
     * FriendshipManager and AppUtil.handleError.
     */
    private var host: TweetListActions? = null

    /**
     * Created in onCreate from the activity's support fragment manager with the refresh interval
     * and retry count, and assigned to the pager in onViewCreated. It stays null when onCreate
     * finds no activity.
     */
    private var adapter: FragmentListAdapter? = null

    private var isPreviewLongTapped = false

    /**
     * Set by registerRegularReceiver. onDestroyView unregisters it from the activity and sets it
     * to null, so the unregister in onDestroy acts only while the field is still set.
     */
    private var regularReceiver: ColumnAddReceiver? = null

    var isPrepared = false

    private var mTweetEvent: TwitterTweet? = null

    var tempPreviewView: View? = null

    private val tempSavedPhotoList = ArrayList<Long>()

    /**
     * Only showColumn writes and reads this flag. It is true from the start of one showColumn call
     * until 50 ms after it, and a second call in that window returns without opening anything.
     * isSending exposes the flag.
     */
    private var sending = false

    fun isSending(): Boolean = sending

    /**
     * Pinned state of the compose menu. setPinned stores it and shows the menu while it is true.
     * The camera icon's touch listener also sets it to true when the finger is released over the
     * remove button or a picture, so the menu then stays open.
     */
    private var dirty = false

    private var isTouching: Boolean = false

  /**
   * Media ids returned by the upload service, in upload order. startMediaUpload and resetNewTweet
   * clear it. Its size is both the index of the next picture to upload and the count shown in the
   * sending snackbar.
   */
  private val mediaIds = ArrayList<Long>()

  /**
   * リプライ先ステータス
   */
  private var selectedTweet: TwitterTweet? = null

    /**
     * Created lazily by findView and emptied in onDestroyView, so views from a destroyed layout
     * are not handed out after a new view is created.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is TweetListActions) {
            host = context
        }
    }

    /**
     * Queues the tour steps in order: welcome and contents on the pager, then the menu bar, then
     * menu. When the current page is a ShowcaseStartListener, it adds its own steps before the
     * closing step.
     */
    override fun onShowcaseStart() {
        ShowcaseManager.addTarget(ViewTarget(viewPager),
                R.string.welcome_to_this_app, R.string.welcome_to_this_app_text)
        ShowcaseManager.addTarget(ViewTarget(viewPager),
                R.string.contents, R.string.contents_text)
        ShowcaseManager.addTarget(ViewTarget(menuBarInclude),
                R.string.dock, R.string.dock_text)
        ShowcaseManager.addTarget(ViewTarget(viewPager),
                R.string.menu, R.string.menu_text)
        (currentPage() as? ShowcaseStartListener)?.onShowcaseStart()
        ShowcaseManager.addTarget(ViewTarget(viewPager),
                R.string.enjoy_this_app, R.string.enjoy_this_app_text)
    }

    /**
     * Returns null for a null fragment or for any fragment that is not a HeaderActionHost, and the
     * menu highlighting treats that as no column.
     */
    fun getColumnKey(fragment: Fragment?): String? {
        return (fragment as? HeaderActionHost)?.getArgumentId()
    }

    /**
     * Returns the fragment currently shown in the pager.
     */
    override fun currentPage(): Fragment? {
            return ViewUtils.getCurrentFragment(viewPager)
        }

    /**
     * Null when the shown page is not a HeaderActionHost or the pager has no page.
     */
    val currentColumnKey: String?
        get() = getColumnKey(currentPage())

    /**
     * Active items use the link blue and others use icon gray, for both the icon and the label. An
     * icon tagged "profile" by bindProfileIcon holds an avatar, so its filter is cleared instead
     * of tinted. setColumnIcon resets the tag to null, so mipmap icons are tinted. Nothing changes
     * when the fragment has no context.
     */
    fun setMenuItemActive(menuItemView: View, isActive: Boolean) {
        val colorId = if (isActive) R.color.twitter_link_blue else R.color.icon_gray
        val ctx = context ?: return
        val color = ContextCompat.getColor(ctx, colorId)
        val isProfile = "profile" == (menuItemView.findViewById<ImageView>(ResourceIds.ViewIds.iconImageView).tag as? String)
        Logger.logInfo("isProfile: $isProfile, isActive: $isActive tag: ${menuItemView.findViewById<ImageView>(ResourceIds.ViewIds.iconImageView).tag}")
        if (isProfile) {
            menuItemView.findViewById<ImageView>(ResourceIds.ViewIds.iconImageView).clearColorFilter()
        } else {
            menuItemView.findViewById<ImageView>(ResourceIds.ViewIds.iconImageView).setColorFilter(color)
        }
        menuItemView.findViewById<TextView>(ResourceIds.ViewIds.textView).setTextColor(color)
    }

    /**
     * カラムの選択状態を変更します。
     */
    fun updatePagerMenu(position: Int) {
        // Highlights the menu item whose column key equals the key of the page at position. Items
        // are paired with views by their position in the owner's MenuActiveData list, so that list
        // must hold no more than the five views from getMenuBarViews. A page without a key leaves
        // the current highlight as it was.
        val pager = viewPager
        val columnKey = getColumnKey((pager.adapter as? FragmentListAdapter)?.getItem(position))
        columnKey?.apply {
            // 有効なカラムの色を変える
            Logger.logDebug("#PAGER page selected: $columnKey")
            val menuActiveDataList = MenuActiveData.findAllByOwnerId(TwitterRealmHelper.getLatestUserId())
            val menuBarViews = getMenuBarViews()
            for ((index, item) in menuActiveDataList.withIndex()) {
                val isActive = columnKey == item.column_data?.key
                val menuItemView = menuBarViews[index]
                setMenuItemActive(menuItemView, isActive)
            }
        }
    }

    /**
     * Only the page at index 0 is touched. Its header left action is set to none, the same value
     * getBackNavigation gives a page added to an empty pager, so the first page shows no back
     * action.
     */
    fun applyPageFilter(position: Int) {
        if (position == 0) {
            val pager = viewPager
            (pager.adapter as? FragmentListAdapter)?.getItem(position)?.apply {
                (this as? HeaderActionHost)?.setHeaderLeftAction(ActionType.none)
            }
        }
    }

    /**
     * Each call adds one more listener, and onViewCreated calls it once, right after the adapter
     * is set. On every selection the menu highlight is updated before the first-page header rule
     * is applied.
     */
    fun setupPageListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updatePagerMenu(position)
                applyPageFilter(position)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an activity no adapter is created, and onViewCreated then assigns a null adapter
        // to the pager.
        val fm = activity?.supportFragmentManager ?: return
        adapter = FragmentListAdapter(
                fm,
                AppConstants.refreshIntervalSeconds,
                AppConstants.maxRetryCount)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_base, container, false)
    }

    fun verifyAccount() {
        MyApplication.getInstance(context ?: return).getDialectConverter().currentDictionary() ?: return
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When a saved state exists, everything below is skipped: this call sets up no ads, pager
        // adapter, pages, menu bindings, listeners or receiver.
        if (savedInstanceState != null) {
            return
        }
        setupAdBanner()
        verifyAccount()

        // Both bars start hidden; handleAction shows the compose bar and hideNewTweetBar hides it
        // again. The pager keeps four pages alive on each side of the current one.
        subMenuBarInclude.visibility = View.GONE
        newTweetBarInclude.visibility = View.GONE
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = adapter
        setupPageListener()
        // 取得したタブをすべて追加
        val ownerId = TwitterRealmHelper.getLatestUserId()

        // タブが存在する場合はすべて置き換える
        val tabState = (activity as MainActivity).tabState
        if (tabState != null) {
            // Saved tabs are reopened in order, with argId in openColumn's timestamp slot, argStr
            // in its topicJson slot and insertAtTop false. Each added page makes the pager jump to
            // the last page, so the saved position is applied only after the loop.
            for (state in tabState.states) {
                openColumn(state.ownerId, state.userId, state.columnId,
                        state.argId, state.argStr, false, state.query)
            }
            viewPager.currentItem = tabState.position
        } else {
            // Without saved tabs the last used column is shown. If none is stored, the home
            // timeline opens with the latest user as both owner and user.
            val lastColumnData = AppSetting.getLastColumnData()
            if (lastColumnData != null) {
                showColumn(lastColumnData)
            } else {
                openTimelineFragment(ownerId, ownerId, Column.Screen.home.name)
            }
        }
        // setupMenuButtons needs the pager adapter and pages from above because it highlights page
        // 0. initListeners, applyLayout and the receiver follow once the layout holds its pages.
        setupMenuButtons()
        // initialize listeners
        initListeners()
        sendTweetPlaceholder()
        applyLayout()
        registerRegularReceiver()
        // refresh friendship
        refreshFriendships(ownerId)
        // After refreshFriendships closes the compose bar, so a shared start intent leaves it open.
        host?.onDismiss()

        Logger.logWarning("APP START FINISHED ------------------------------")
    }

    fun setupAdBanner() {
        // With no activity the method returns before the banner's visibility is touched. When ads
        // are off, the container is hidden and no click listener or ad load is set up.
        val shouldShowAds = BannerAdController.shouldShowAds(activity ?: return)
        if (!shouldShowAds) {
            ads_banner_container.visibility = View.GONE
            return
        } else {
            ads_banner_container.visibility = View.VISIBLE
        }

        txiicha_pro_ads_banner.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the Pro banner starts the purchase flow for PurchaseStateHelper.Pro;
                // nothing happens if the fragment has lost its activity.
                PurchaseStateHelper.launchPurchaseFlow(activity ?: return, PurchaseStateHelper.Pro)
            }

        })

        // Load admob ad view
        AdMobHelper.loadAd(context ?: return, admob_banner_ad_view)
    }

    /**
     * Adds nothing of its own to the bundle, while onViewCreated skips all setup whenever it
     * receives a non-null saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * 引数の条件にマッチするカラムをリロードします。
     * @param columnDataKey カラムID
     * @param newTweetCount 追加されたツイートの数
     */
    fun refreshColumns(columnDataKey: String, newTweetCount: Int) {
        // Only fragments within AppConstants.nearbyPageRange of the current page are checked, so
        // pages further away are not notified. Each page type exposes its column key through a
        // different object. A match triggers that type's own update: the added count for
        // ColumnFragment, the index count for SearchFragment and a full list refresh for
        // MessageFragment. Fragments of other types are ignored.
        val pager = viewPager
        for (fragment in ViewUtils.getNearbyFragments(pager, AppConstants.nearbyPageRange)) {
            if (fragment is ColumnFragment) {
                val columnController = fragment.tweetColumn
                val targetKey = columnController?.columnDataKey
                if (columnDataKey == targetKey) {
                    fragment.onSyncItemsAdded(newTweetCount)
                }
            } else if (fragment is SearchFragment) {
                val columnController = fragment.columnController
                val targetKey = columnController?.columnDataKey
                if (columnDataKey == targetKey) {
                    fragment.updateIndexCount(newTweetCount)
                }
            } else if (fragment is MessageFragment) {
                val messageManager = fragment.twitterMessageManager
                val targetKey = messageManager.columnDataKey
                if (columnDataKey == targetKey) {
                    fragment.refreshList()
                }
            }
        }
    }

    /**
     * onDestroyView runs before onDestroy and sets regularReceiver to null after unregistering it,
     * so this unregister acts only when the field is still set. watch(this) runs after
     * super.onDestroy and is skipped when there is no activity.
     */
    override fun onDestroy() {
        // Unregister receivers
        regularReceiver?.also { activity?.unregisterReceiver(it) }
        Logger.logWarning("Regular notification receiver unregistered.")
        super.onDestroy()
        MyApplication.getAppComponent(activity ?: return)?.watch(this)
    }

    /**
     * The listener forwards each broadcast to refreshColumns with the column key and new item
     * count. The action name is qualified with the context. If the context is null, the return
     * inside apply leaves the whole method, so the receiver object is assigned but not registered.
     */
    fun registerRegularReceiver() {
        // Register receiver
        regularReceiver = ColumnAddReceiver(object : ColumnAddReceiver.ColumnAddListener {
            override fun onColumnAdded(columnDataKey: String, newTweetCount: Int) {
                refreshColumns(columnDataKey, newTweetCount)
            }
        })
        val filter = IntentFilter().apply {
            addAction(AppConstants.BroadcastAction.ACTION_BROADCAST_REGULAR_UPDATED.getQualifiedName(context ?: return))
        }
        // The receiver is registered on the activity, not the fragment, which is why onDestroyView
        // and onDestroy unregister it through activity.
        activity?.registerReceiver(regularReceiver, filter)
        Logger.logWarning("Regular notification receiver registered.")
    }

    /**
     * host.onClearAll runs on the calling thread before anything else. The worker thread waits 500
     * ms, opens its own Realm (closed by use when the block ends) and lets FriendshipManager
     * refresh the ids. The manager's clearView callback is posted to the UI thread because it
     * touches the pager. Once a tutorial time has been stored, the info check then starts from the
     * same worker thread.
     */
    fun refreshFriendships(ownerId: Long) {
        host?.onClearAll()
        val thread = Thread(object : Runnable {
            override fun run() {
                Logger.logDebug("Thread started.")
                Thread.sleep(500)
                RealmManager.openRealm().use {
                    // friendship
                    val manager = FriendshipManager(it, host, ownerId, object : ClearableView {
                        override fun clearView() {
                            activity?.runOnUiThread(object : Runnable {
                                override fun run() {
                                    this@NewTweetFragment.clearView()
                                }
                            })
                        }
                    })
                    manager.refreshIds()
                }
                Logger.logDebug("FriendshipManager updated.")

                if (AppSetting.getSettingValue(AppSetting.SettingKey.last_tutorial_at).isNotBlank()) {
                    checkInfoUpdate()
                }
            }
        })
        thread.start()
    }


    /**
     * Checks for application's information updates.
     */
    fun checkInfoUpdate() {
        // Fetches the info page with the stored last-modified value. When the fetch reports
        // connected, the new last-modified value is saved in a Realm transaction, the body is
        // shown in a text page on the UI thread and a snackbar reports the update. When it is not
        // connected, nothing is saved or shown.
        val resource = ProfileResource.fromValue(ProfileResource.info)

        UrlFetcher.fetchAsync(resource.path, object : UrlFetcher.FetchCallback {
            override fun onFetched(connected: Boolean, lastModified: String, body: String) {
                if (!connected) {
                    return
                }

                RealmManager.openRealm().use { realm ->
                    realm.executeTransaction { AppSetting.setSettingValue(realm, AppSetting.SettingKey.info_last_modified, lastModified) }
                }

                val activity = getActivity()

                // The fetched body goes into openTextFragment's url parameter with an empty title.
                // openTextFragment adds no page when the current page is a TextViewFragment with
                // the same key.
                activity?.runOnUiThread { openTextFragment(resource, TextUtil.empty, body) }

                (host as? BaseActivity)?.showFormattedSnackbar(R.string.appname_info_updated)
            }
        }, resource.charsetName, AppSetting.getSettingValue(AppSetting.SettingKey.info_last_modified))

        Logger.logDebug("Info update checked.")
    }

    /**
     * Refreshes the view pager's pages.
     */
    override fun clearView() {
        // Skips the refresh when ViewChecks reports no usable root view. Otherwise
        // notifyDataSetChanged makes the pager ask its adapter again for its pages.
        // FriendshipManager triggers this on the UI thread after refreshing ids.
        if (!ViewChecks.checkFragmentRootView(this, "BaseFragment", "onFinished")) {
            return
        }

        val viewPager: ViewPager = requireView().findViewById(ViewIds.viewPager)

        val adapter = viewPager.adapter

        adapter?.notifyDataSetChanged()
    }

    /**
     *
     * @return True if the new-tweet screen has some images.
     */
    fun hasPictures(): Boolean {
        // True when at least one picture view holds a URL tag; see pictureUris.
        return !pictureUris.isEmpty()
    }

    /**
     *
     * @return True if the new-tweet screen has a quoted status.
     */
    val isQuotingTweet: Boolean
        get() {
            // The quote id tag is set only by the quote branch of handleAction and cleared by
            // resetArgument. So this is true from a quote action until the compose text is cleared
            // or reset, and startCameraCapture refuses to attach pictures while it is true.
            val editText: HashTagAutoCompleteTextView = requireView().findViewById(ViewIds.newTweetEditText)

            return editText.getTag(R.id.tag_new_tweet_quote_status_id) != null
        }

    /**
     * Counts text length in characters.
     *
     * @param text Text. If you don't specify text string, this method uses text string in the new-tweet field.
     * @return Text length in characters.
     */
    fun countCharacters(text: CharSequence? = null): Int {
        // A null argument counts the current compose text. TwitterUtils.tcoUrlLength is passed so
        // TextUtil.countCharacters can apply its URL length rule. sendWithConfirmation uses the
        // result to reject empty and over-long tweets.
        var countedText = text

        if (countedText == null) {
            val editText: HashTagAutoCompleteTextView = requireView().findViewById(ViewIds.newTweetEditText)

            countedText = editText.text
        }

        return TextUtil.countCharacters(countedText.toString(), TwitterUtils.tcoUrlLength)
    }

    /**
     * Updates the remaining length text of the new tweet.
     *
     * @param s New tweet text.
     */
    fun updateLengthText(s: CharSequence? = null) {
        // Remaining characters are tweetMaxLength minus the count. For example, with a limit of
        // 100 and 97 counted characters the view shows 3, and turns red if 3 is at or below
        // lengthWarningThreshold. With 105 counted it shows -5 and overflow is true. The text
        // watcher calls this with the new text; picture and argument changes call it with no
        // argument.
        val length = TwitterUtils.tweetMaxLength - countCharacters(s)

        // The counter turns red once the remaining count is at or below lengthWarningThreshold, before it
        // goes negative.
        val nearLimit = TwitterUtils.lengthWarningThreshold >= length

        // overflow reaches the host only when the character_count_warning setting is eva_style.
        // With other settings the host is not called, and only the red counter warns.
        val overflow = 0 > length

        val context = this.context

        // Without a context neither the counter text nor the host is updated.
        if (context != null) {
            val secondaryColor = ResourceUtils.getThemeColor(context, R.attr.color_text_secondary)

            val textView: TextView = requireView().findViewById(ViewIds.new_tweet_length_text_view)

            textView.text = length.toString()

            textView.setTextColor(if (nearLimit) Color.RED else secondaryColor)

            val settingContext = this.context ?: return

            val setting = SettingValue.getValue(settingContext, SettingHelper.ValueSetting.character_count_warning.name)

            if (StyleOption.eva_style.name == setting) {
                host?.onEnabledChanged(overflow)
            }
        }
    }

    /**
     *
     * @return New tweet's pictures' content URLs.
     */
    val pictureUris: List<Uri>
        get() {
            // Builds the list from the four picture views in their order, taking only views that
            // have a tag. Each tag is the string URL stored by setPictures, and an empty list
            // means no pictures are attached.
            val list: MutableList<Uri> = ArrayList()

            for (view in pictureViews) {
                if (view.tag != null) {
                    list.add(Uri.parse(view.tag as String))
                }
            }

            return list
        }

    /**
     * Clears all pictures from new-tweet fragment.
     */
    fun clearPictures() {
        // Removing the tags is what detaches the pictures, because pictureUris, hasPictures and
        // isComposeEmpty all read the tags, not the drawables. The pin state and counter are left
        // as they are.
        for (view in pictureViews) {
            view.tag = null
            view.setImageDrawable(null)
        }
    }

    /**
     * Sets pictures to the new-tweet screen.
     *
     * @param pictures Pictures' view URIs.
     */
    fun setPictures(pictures: List<Uri>?) {
        // A null or empty list unpins and hides the compose menu; any picture pins it so the
        // thumbnails stay visible. The old pictures are always cleared first, so the result
        // replaces the selection instead of extending it.
        setPinned(pictures != null && pictures.isNotEmpty())

        val pictureViews = pictureViews
        clearPictures()

        pictures?.forEachIndexed { index, uri ->
            if (pictureViews.size <= index) {
                return@forEachIndexed

            } else {
                val imageUrl = uri.toString()

                // The URL string is shown and then stored as the view's tag, which pictureUris and
                // the picture click handler read back.
                ImageLoaderHelper.displayImage(imageUrl, pictureViews[index],
                        ImageLoaderHelper.buildDisplayOptions(true))
                pictureViews[index].tag = imageUrl
            }

        }

        updateLengthText()
    }

    /**
     * Only RESULT_OK results are handled. The Laevatein picker result replaces all attached
     * pictures through setPictures, and other request codes are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (Activity.RESULT_OK != resultCode) {
            return
        }

        // Laevatein
        if (requestCode == RequestCode.laevatein.code) {
            val pictures = com.laevatein.Laevatein.obtainResult(data)

            setPictures(pictures)
        }
    }

    /**
     * Hides the big menu button.
     */
    fun hideBigMenuButton() {
        // Hides both the big menu button and its progress bar; hideSubMenuBar and setupMenuButtons
        // call it.
        requireView().findViewById<View>(ViewIds.bigMenuButtonInclude).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.bigMenuButtonInclude).findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
    }

    /**
     * Hides the sub-menu bar.
     */
    fun hideSubMenuBar() {
        hideBigMenuButton()

        requireView().findViewById<View>(ViewIds.subMenuBarInclude).visibility = View.GONE
    }


    /**
     * Update the pin icon's resource id.
     */
    fun updatePinIcon() {
        // Shows the filled pin when pinned and the outline otherwise; callers change dirty before
        // calling this.
        val resourceId = if (dirty) R.mipmap.pin_2_filled_100 else R.mipmap.pin_2_100

        requireView().findViewById<ImageView>(ViewIds.newTweetPinImageView).setImageResource(resourceId)
    }

    /**
     * Updates the pinned flag and shows or hides the new-tweet menu.
     */
    fun setPinned(shown: Boolean) {
        // Stores the flag, refreshes the pin icon, and shows the compose menu when pinned or hides
        // it when not. setPictures, resetNewTweet, initListeners and the pin icon's click call it,
        // while the touch listener sets dirty directly.
        dirty = shown

        updatePinIcon()

        val menuRelativeLayout: RelativeLayout = requireView().findViewById(ViewIds.newTweetMenuRelativeLayout)

        menuRelativeLayout.visibility = if (dirty) View.VISIBLE else View.GONE
    }

    /**
     * Opens the image picker.
     */
    fun openImagePicker() {
        // Allows JPEG and PNG and between 0 and 4 items, matching the four picture views. It
        // starts from the currently attached pictures and offers camera capture. The result comes
        // back in onActivityResult under the laevatein request code.
        com.laevatein.Laevatein.from(this).choose(com.laevatein.MimeType.of(com.laevatein.MimeType.JPEG, com.laevatein.MimeType.PNG)).count(0, 4).resume(pictureUris).capture(true).forResult(RequestCode.laevatein.code)
    }

    /**
     * Requests the storage permission and opens the image picker, unless a tweet is quoted.
     */
    fun startCameraCapture() {
        // Quoted tweets cannot carry pictures. While a quote is set, a persistent snackbar
        // explains this when the activity is a BaseActivity, and the picker is not opened.
        if (isQuotingTweet) {
            val activity = getActivity()

            if (activity is BaseActivity) {
                activity.showPersistentFormattedSnackbar(R.string.cannot_attach_images_into_quoted_tweets)
            }
            return
        }

        val activity: Activity = getActivity() ?: return

        // The picker opens only from the granted callback; a denied request leaves the compose bar
        // as it is.
        PermissionUtils.requestPermission(activity, PermissionUtils.Permission.write_external_storage, RequestCode.camera_permission.code, object : PermissionUtils.PermissionCallback {
            override fun onPermissionGranted() {
                openImagePicker()
            }
        })
    }

    /**
     * Initializes clickable listeners.
     */
    fun initListeners() {
        // Applies the current pin state to the icon and menu before the listeners are attached.
        // The send icon goes through sendWithConfirmation, which checks the length and the
        // confirmation setting.
        setPinned(dirty)

        requireView().findViewById<ImageView>(ViewIds.sendNewTweetImageView).setOnClickListener { sendWithConfirmation() }

        val editText: HashTagAutoCompleteTextView = requireView().findViewById(ViewIds.newTweetEditText)

        // Changes the text length.
        editText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each change passes the new text, so the counter does not need to read the view
            // again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLengthText(s)
            }
        })

        // Returning false consumes no key, so every key event reaches the edit text's own
        // handling.
        editText.setOnKeyListener { _, _, _ -> false }

        val context = this.context

        // Without a context only the send button, the counter watcher and the key listener are
        // set. Hash-tag suggestions and all picture, pin and camera listeners are skipped.
        if (context != null) {

            /**
             * Fetches the text cursor's position to suggest hash-tags.
             */
            val selectionEndProvider: () -> Int = {
                val editText2: HashTagAutoCompleteTextView = requireView().findViewById(ViewIds.newTweetEditText)

                editText2.selectionEnd
            }

            // Default suggestions are the hash tags the current page collects when it is a
            // TweetListFragment; on any other page the provider returns null.
            val defaultSuggestsProvider: () -> LinkedHashSet<String>? = { (currentPage() as? TweetListFragment)?.hashTags }

            // Sets an auto-suggest adapter.
            val adapter = HashtagSuggestAdapter(context, R.layout.custom_item, R.id.custom_item_text_view, selectionEndProvider, defaultSuggestsProvider)

            // With a threshold of 1 the suggestion list can appear after a single typed character.
            editText.threshold = 1

            editText.setAdapter(adapter)

            // Clear the pictures
            requireView().findViewById<ImageView>(ViewIds.newTweetRemovePicturesImageView).setOnClickListener {
                // The remove button needs the host to be a BaseActivity. It asks for confirmation
                // in an indefinite snackbar, and only the Yes action clears the pictures and
                // refreshes the counter. The pin state is not changed here.
                val activity = host as? BaseActivity

                if (activity != null) {
                    val snackbar = activity.showIndefiniteFormattedSnackbar(R.string.remove_all_attached_pictures_q)

                    val actionContext = getContext()

                    if (actionContext != null) {
                        snackbar.setAction(MyApplication.formatString(actionContext, R.string.yes)) {
                            clearPictures()

                            updateLengthText()

                            activity.showFormattedSnackbar(R.string.all_attached_pictures_removed)
                        }.show()
                    }
                }
            }

            // Thumbnails start empty. A click on a view with a URL tag opens the image viewer at
            // that URL, with every attached URL as the gallery. A click on an empty view does
            // nothing.
            for (view in pictureViews) {
                view.setImageDrawable(null)

                view.setOnClickListener { view2 ->
                    val thisTag = view2.tag as? String

                    if (thisTag != null) {
                        val urlList: MutableList<String> = ArrayList()

                        for (uri in pictureUris) {
                            urlList.add(uri.toString())
                        }

                        val activity: Activity? = getActivity()

                        if (activity != null) {
                            MediaLauncher.openImageViewer(activity, thisTag, urlList.toTypedArray(), true)
                        }
                    }
                }
            }

            // Toggles the pinned new-tweet menu.
            requireView().findViewById<ImageView>(ViewIds.newTweetPinImageView).setOnClickListener {
                // Flips dirty through setPinned, which also shows or hides the menu to match.
                setPinned(!dirty)
            }

            // Shows the menu while touching and runs the item under the finger on release.
            requireView().findViewById<ImageView>(ViewIds.newTweetCameraImageView).setOnTouchListener { view, motionEvent ->
                val x = motionEvent.rawX.toInt()
                val y = motionEvent.rawY.toInt()

                // On press the menu is shown if it is not pinned. On release the raw screen point
                // is tested against the camera icon, the pin, the remove button and pictures 0 to
                // 3, in that order, and the first hit is clicked. Hits other than the camera and
                // the pin set dirty first, so the menu stays open. For example, pressing the
                // camera and releasing over picture 2 opens that picture's viewer and pins the
                // menu, while releasing over empty space hides the menu again. Other actions
                // return false and are left to the view.
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (!dirty) {
                            val menuRelativeLayout: RelativeLayout = requireView().findViewById(ViewIds.newTweetMenuRelativeLayout)
                            menuRelativeLayout.visibility = View.VISIBLE
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        if (ViewUtils.isPointInView(view, x, y)) {
                            startCameraCapture()

                        } else if (ViewUtils.isPointInView(requireView().findViewById(ViewIds.newTweetPinImageView), x, y)) {
                            requireView().findViewById<ImageView>(ViewIds.newTweetPinImageView).performClick()

                        } else if (ViewUtils.isPointInView(requireView().findViewById(ViewIds.newTweetRemovePicturesImageView), x, y)) {
                            dirty = true
                            requireView().findViewById<ImageView>(ViewIds.newTweetRemovePicturesImageView).performClick()

                        } else if (ViewUtils.isPointInView(requireView().findViewById(ViewIds.newTweetPicture0ImageView), x, y)) {
                            dirty = true
                            requireView().findViewById<ImageView>(ViewIds.newTweetPicture0ImageView).performClick()

                        } else if (ViewUtils.isPointInView(requireView().findViewById(ViewIds.newTweetPicture1ImageView), x, y)) {
                            dirty = true
                            requireView().findViewById<ImageView>(ViewIds.newTweetPicture1ImageView).performClick()

                        } else if (ViewUtils.isPointInView(requireView().findViewById(ViewIds.newTweetPicture2ImageView), x, y)) {
                            dirty = true
                            requireView().findViewById<ImageView>(ViewIds.newTweetPicture2ImageView).performClick()

                        } else if (ViewUtils.isPointInView(requireView().findViewById(ViewIds.newTweetPicture3ImageView), x, y)) {
                            dirty = true
                            requireView().findViewById<ImageView>(ViewIds.newTweetPicture3ImageView).performClick()
                        }

                        if (dirty) {
                            updatePinIcon()

                        } else {
                            val menuRelativeLayout: RelativeLayout = requireView().findViewById(ViewIds.newTweetMenuRelativeLayout)
                            menuRelativeLayout.visibility = View.GONE
                        }
                    }

                    else -> return@setOnTouchListener false
                }

                true
            }
        }
    }

    /**
     * Picture views of the new tweet.
     */
    val pictureViews: Array<ImageView>
        get() = arrayOf(requireView().findViewById(ViewIds.newTweetPicture0ImageView),
                requireView().findViewById(ViewIds.newTweetPicture1ImageView),
                requireView().findViewById(ViewIds.newTweetPicture2ImageView),
                requireView().findViewById(ViewIds.newTweetPicture3ImageView))

    /**
     * A spacer only gets its icon hidden. Other columns show the mipmap named by the column's
     * icon_res_id and get a null tag, so setMenuItemActive tints them. Without a context the icon
     * is made visible but not replaced.
     */
    fun setColumnIcon(view: View, columnData: ColumnData) {

        val iconImageView = view.findViewById(R.id.iconImageView) as ImageView

        if (Column.Screen.spacer.name == columnData.column_key) {

            iconImageView.visibility = View.GONE

            return
        }

        iconImageView.visibility = View.VISIBLE

        iconImageView.setImageResource(ViewUtils.getMipmapResourceId(context ?: return, columnData.column?.icon_res_id))

        iconImageView.tag = null
    }

    /**
     * Shows the column user's avatar and tags the icon "profile", so setMenuItemActive clears its
     * filter instead of tinting it. A null URL is passed on to ImageLoaderHelper as is.
     */
    fun bindProfileIcon(view: View, columnData: ColumnData) {

        val profileImageUrl = columnData.user?.profile_image_url

        val iconImageView = view.findViewById(R.id.iconImageView) as ImageView

        ImageLoaderHelper.displayImage(profileImageUrl, iconImageView)

        iconImageView.tag = "profile"
    }

    /**
     * Returns false without touching the view for null data or a spacer, and also when the label
     * needs a context and none exists. Otherwise it binds the icon and label by column type,
     * applies the colors for enabled and returns true. setupMenuButtons handles spacers itself
     * before calling this.
     */
    fun bindColumn(view: View, data: ColumnData?, enabled: Boolean): Boolean {

        if (null == data) {

            return false
        }

        if (Column.Screen.spacer.name == data.column_key) {

            return false
        }

        when {

            // For lists, following and followers, the column icon is used when the column belongs
            // to the account's own user, and the user's avatar otherwise. The label is the
            // column's string resource.
            data.column_key == Column.Screen.lists.name || data.column_key == Column.Screen.following.name || data.column_key == Column.Screen.followers.name -> {

                if (data.owner_id == data.user_id) {

                    setColumnIcon(view, data)

                } else {

                    bindProfileIcon(view, data)
                }

                (view.findViewById(R.id.textView) as TextView).text = MyApplication.formatString(context ?: return false, data.column?.string_res_id ?: TextUtil.empty)
            }

            // A tweet detail shows the column user's avatar and the stored tweet's text, or no
            // text when the tweet is not in the local store.
            data.column_key == Column.Screen.tweet_detail.name -> {

                val tweet = TwitterTweet.findTweet(data.owner_id, data.arg_id)

                bindProfileIcon(view, data)

                (view.findViewById(R.id.textView) as TextView).text = tweet?.text
            }

            // A list column shows the column icon only when the list is found in Realm and its
            // owner user is the account itself. A list of another user, or one that is missing,
            // shows the column user's avatar. The label is the list name, or empty when the list
            // is missing.
            data.column_key == Column.Screen.list_tweets.name -> {

                val list = TwitterList.findByKey(RealmManager.realm, data.owner_id, data.user_id, data.arg_id)

                val owner_id = data.owner_id

                val user = list?.user

                if (list != null && user != null && owner_id == user.user_id) {

                    setColumnIcon(view, data)

                } else {

                    bindProfileIcon(view, data)
                }

                (view.findViewById(R.id.textView) as TextView).text = list?.name
            }

            // A search label is its query, or the column's default string when the query is blank;
            // the icon is always the column's own icon.
            data.column_key == Column.Screen.search.name -> {

                val queryString =

                        if (data.query.isBlank()) {

                            MyApplication.formatString(context ?: return false, data.column?.string_res_id ?: TextUtil.empty)

                        } else {

                            data.query
                        }

                setColumnIcon(view, data)

                (view.findViewById(R.id.textView) as TextView).text = queryString
            }

            else -> {

                // All other columns follow the same rule as lists: own columns use the column
                // icon, and other users' columns use their avatar.
                if (data.owner_id == data.user_id) {

                    setColumnIcon(view, data)

                } else {

                    bindProfileIcon(view, data)
                }

                (view.findViewById(R.id.textView) as TextView).text = MyApplication.formatString(context ?: return false, data.column?.string_res_id ?: TextUtil.empty)
            }
        }

        setMenuItemActive(view, enabled)

        return true
    }

    /**
     * Returns the five button views of the main menu bar in index order. The !! means it must only
     * be called while the fragment has a view.
     */
    fun getMenuBarViews(): ArrayList<View> {

        val menuBarInclude: View = view!!.findViewById(R.id.menuBarInclude)

        return arrayListOf(

                menuBarInclude.findViewById(R.id.menuBarButtonInclude0),
                menuBarInclude.findViewById(R.id.menuBarButtonInclude1),
                menuBarInclude.findViewById(R.id.menuBarButtonInclude2),
                menuBarInclude.findViewById(R.id.menuBarButtonInclude3),
                menuBarInclude.findViewById(R.id.menuBarButtonInclude4)
        )
    }

    /**
     * Same five-button layout for the sub-menu bar, found by the same ids inside
     * subMenuBarInclude.
     */
    fun getSubMenuBarViews(): ArrayList<View> {

        val subMenuBarInclude: View = view!!.findViewById(R.id.subMenuBarInclude)

        return arrayListOf(

                subMenuBarInclude.findViewById(R.id.menuBarButtonInclude0),
                subMenuBarInclude.findViewById(R.id.menuBarButtonInclude1),
                subMenuBarInclude.findViewById(R.id.menuBarButtonInclude2),
                subMenuBarInclude.findViewById(R.id.menuBarButtonInclude3),
                subMenuBarInclude.findViewById(R.id.menuBarButtonInclude4)
        )
    }

    // The info and features text pages also count as the information and all_screens columns.
    fun isSameFragmentKey(key: String?, currentKey: String?): Boolean {

        if (key == currentKey) {

            return true
        }

        if (key == null) {

            return false
        }

        if (currentKey == null) {

            return false
        }

        // For example, a currentKey ending in ":information:0:" matches a key starting
        // "-1:-1:text:0:info", and a currentKey ending in ":all_screens:0:" matches a key starting
        // "-1:-1:text:0:features". Other differing keys do not match, and neither does a null key
        // unless both are null.
        if (currentKey.endsWith(":information:0:") && key.startsWith("-1:-1:text:0:info")) {

            return true
        }

        return currentKey.endsWith(":all_screens:0:") && key.startsWith("-1:-1:text:0:features")
    }

    /**
     * Rebinds the menu bar from the latest user's MenuActiveData. Each entry goes to the view at
     * its index_primary; spacers get a hidden icon and a blank label, and other entries are bound
     * inactive before updatePagerMenu(0) highlights the column of the first page. One
     * MenuTouchListener, given both lists of bar views, the user id and the shared Realm, handles
     * touches on all five buttons. refreshPages calls this method again.
     */
    fun setupMenuButtons() {

        hideBigMenuButton()

        val realm = RealmManager.realm

        val userId = TwitterRealmHelper.getLatestUserId()

        val results = MenuActiveData.findAllByOwnerId(userId)

        val menuBarButtonIncludeList = getMenuBarViews()

        val subMenuBarButtonIncludeList = getSubMenuBarViews()

        for (data in results) {

            // index_primary must be between 0 and 4 and column_data must be present, or the lookup
            // or the !! throws. Views without an entry keep whatever they showed before.
            val v = menuBarButtonIncludeList[data.index_primary.toInt()]

            if (Column.Screen.spacer.name == data.column_data!!.column_key) {

                setColumnIcon(v, data.column_data!!)

                (v.findViewById(R.id.textView) as TextView).text = ""

            } else {

                bindColumn(v, data.column_data, false)
            }
        }

        updatePagerMenu(0)

        val listener = MenuTouchListener(this, menuBarButtonIncludeList, userId, subMenuBarButtonIncludeList, realm)

        for (v in menuBarButtonIncludeList) {

            v.setOnTouchListener(listener)
        }
    }

    /**
     * Passes the current page index and the new page to addFragment, then jumps without animation
     * to the last page whenever the pager holds two or more pages. An IllegalStateException from
     * the lookup or the adapter is reported instead of thrown.
     */
    fun addFragmentToPager(fragment: Fragment) {

        try {

            val viewPager = view!!.findViewById(R.id.viewPager) as ViewPager

            (viewPager.adapter as? FragmentListAdapter ?: return).run {

                addFragment(viewPager.currentItem, fragment)

                if (2 <= count) {

                    viewPager.setCurrentItem(count - 1, false)
                }
            }

        } catch (e: IllegalStateException) {

            CrashReporter.report(e)
        }
    }

    fun getBackNavigation(): AppUtil.ActionType {

        val viewPager = view!!.findViewById(R.id.viewPager) as ViewPager

        // Returns back when the pager already has at least one page, and none for the very first
        // page. Each open method passes this to the new page's header.
        return if ((viewPager.adapter?.count ?: 0) > 0) AppUtil.ActionType.back else AppUtil.ActionType.none
    }

    /**
     * Unless force is set and while the current page is a TextViewFragment, a resource with no
     * column key shows an "Undefined" snackbar and stops the call, and a resource whose key
     * matches the shown page also stops it. ProfileResource.unknown is always rejected. The page
     * title comes from the resource's titleRes.
     */
    fun openTextFragment(textFragmentType: ProfileResource, title: String = TextUtil.empty, url: String? = null, force: Boolean = false) {

        val currentFragment = currentPage()

        if (!force && currentFragment is TextViewFragment) {

            val tag = TextViewFragment.getColumnData(textFragmentType) ?: run {

                (host as? BaseActivity)?.showSnackbar("Undefined: $textFragmentType")

                return
            }

            if (currentFragment.getArgumentId() == tag) {

                return
            }
        }

        if (ProfileResource.unknown == textFragmentType) {

            (host as? BaseActivity)?.showSnackbar("Undefined: $textFragmentType")

            return
        }

        addFragmentToPager(TextViewFragment.newInstance(getBackNavigation(), textFragmentType, getString(textFragmentType.titleRes), textFragmentType.iconRes, url))
    }

    /**
     * Unless force is set, a ColumnFragment on screen whose key equals buildKey of these arguments
     * is reused. It only shows its loading state when animate is true, and no page is added.
     * Otherwise a new ColumnFragment with an empty string argument is added.
     */
    fun openTimelineFragment(owner_id: Long, user_id: Long, columnId: String, id: Long = 0L, animate: Boolean = false, force: Boolean = false) {

        val currentFragment = currentPage()

        if (!force && currentFragment is ColumnFragment) {

            val tag = ColumnFragment.buildKey(owner_id, user_id, columnId, id)

            if (currentFragment.getArgumentId() == tag) {

                if (animate) {

                    currentFragment.showLoading()
                }

                return
            }
        }

        addFragmentToPager(ColumnFragment.newInstance(getBackNavigation(), owner_id, user_id, columnId, id, TextUtil.empty, animate))
    }

    /**
     * Opens a ListTimelineFragment, unless force is off and the current page is one with the same
     * createColumnKey key.
     */
    fun openIdFragment(owner_id: Long, user_id: Long, columnId: String, force: Boolean = false) {

        val currentFragment = currentPage()

        if (!force && currentFragment is ListTimelineFragment) {

            val tag = ListTimelineFragment.createColumnKey(owner_id, user_id, columnId)

            if (currentFragment.getArgumentId() == tag) {

                return
            }
        }

        addFragmentToPager(ListTimelineFragment.newInstance(getBackNavigation(), owner_id, user_id, columnId))
    }

    /**
     * Opens a ProfileListFragment; openColumn uses it for the profile screen, and openProfile and
     * showProfile use it for user profiles. No page is added when the current page is a
     * ProfileListFragment with the same key, unless force is set.
     */
    fun openSearchFragment(owner_id: Long, user_id: Long, columnId: String, force: Boolean = false) {

        val currentFragment = currentPage()

        if (!force && currentFragment is ProfileListFragment) {

            val tag = ProfileListFragment.buildColumnKey(owner_id, user_id, columnId)

            if (currentFragment.getArgumentId() == tag) {

                return
            }
        }

        addFragmentToPager(ProfileListFragment.newInstance(getBackNavigation(), owner_id, user_id, columnId))
    }

    /**
     * Opens a UserListFragment for following and followers columns. It checks against the current
     * page by buildColumnKey and adds no duplicate.
     */
    fun openUserTimelineFragment(owner_id: Long, user_id: Long, columnId: String, force: Boolean = false) {

        val currentFragment = currentPage()

        if (!force && currentFragment is UserListFragment) {

            val tag = UserListFragment.buildColumnKey(owner_id, user_id, columnId)

            if (currentFragment.getArgumentId() == tag) {

                return
            }
        }

        addFragmentToPager(UserListFragment.newInstance(getBackNavigation(), owner_id, user_id, columnId))
    }

    /**
     * Opens a NotificationListFragment for the notifications screen. It checks against the current
     * page by buildColumnId and adds no duplicate.
     */
    fun openDetailFragment(owner_id: Long, user_id: Long, columnId: String, force: Boolean = false) {

        val currentFragment = currentPage()

        if (!force && currentFragment is NotificationListFragment) {

            val tag = NotificationListFragment.buildColumnId(owner_id, user_id, columnId)

            if (currentFragment.getArgumentId() == tag) {

                return
            }
        }

        addFragmentToPager(NotificationListFragment.newInstance(getBackNavigation(), owner_id, user_id, columnId))
    }

    fun openSearchColumn(accountId: Long, userId: Long, columnId: String,
                         time: Long, argStr: String, query: String, forceNew: Boolean = false) {

        (currentPage() as? SearchFragment)?.let { searchFragment ->

            // 表示中と同じカラムなら開かない
            if (forceNew.not()) {

                // If the shown search page has no column data, the check ends and a new page is
                // added.
                val columnData = searchFragment.columnController?.columnData ?: return@let

                // No page is added when time is positive and the shown page's key equals the key
                // for these arguments, or when its query matches ignoring case. For example,
                // asking for "Kotlin" while a "kotlin" search is shown adds nothing.
                if (0 < time
                        && columnData.key == ColumnData.buildKey(accountId, userId, Column.Screen.search.name, time, argStr)) {

                    return
                }

                if (columnData.query.equals(query, true)) {

                    return
                }
            }
        }

        // A time of 0 or less is replaced by the current time, which becomes the new page's time
        // argument.
        addFragmentToPager(
                SearchFragment.newInstance(getBackNavigation(), accountId, userId, columnId,
                        if (0 < time) time else Date().time, argStr, false, query))
    }

    /**
     * Skips adding a page only when forceNew is false and the current page is a MessageFragment
     * whose argument id equals buildMessageId of these arguments.
     */
    fun openMessageColumn(accountId: Long, userId: Long, columnId: String, time: Long = 0L,
                          forceNew: Boolean = false) {

        (currentPage() as? MessageFragment)?.let { messageFragment ->

            // 表示中と同じカラムなら開かない
            if (forceNew.not()) {

                if (messageFragment.getArgumentId() == MessageFragment.buildMessageId(accountId, userId, columnId, time)) {

                    return
                }
            }
        }

        addFragmentToPager(
                MessageFragment.newInstance(
                        getBackNavigation(), accountId, userId, columnId, time, TextUtil.empty))
    }

    fun buildReplyText(targetTweet: TwitterTweet) : String {

        // A tweet by the account itself gets no mention prefix.
        if (targetTweet.owner_id == targetTweet.user?.user_id) {
            return TextUtil.empty
        }

        // The author comes first, then each mentioned name that is neither the current user nor
        // the author, in entity order; a name mentioned twice is added twice. For example, a tweet
        // by author that mentions friend and the current user gives "@author @friend ".
        val screenNames = arrayListOf<String>()

        val authorScreenName = targetTweet.user?.screen_name

        authorScreenName?.let { screenNames.add(it) }

        targetTweet.entities?.let {
            it.user_mentions?.forEach { mentionEntity ->
                mentionEntity.screen_name?.let { screenName ->

                    if ((TwitterRealmHelper.getCurrentUser()?.screen_name != screenName)
                            && authorScreenName != screenName) {

                        screenNames.add(screenName)
                    }
                }
            }
        }

        var replyText = TextUtil.empty

        // Each name is followed by one space, so the text ends with a space and a cursor placed at
        // its end starts a new word.
        screenNames.forEach { replyText += "@$it " }

        return replyText
    }

    fun applyLayout() {

        // Both blocks return early when there is no context. This first block sizes the compose
        // area through tweetTextAreaScale, and the calls are grouped so that each setView is
        // followed by the settings for that view.
        with(MyApplication.getInstance(context ?: return).tweetTextAreaScale) {
            setView(findView(R.id.newTweetMenuRelativeLayout) as RelativeLayout)
            setMargins(top = 6F)
            // Picture
            setView(findView(R.id.newTweetPicturesLinearLayout) as LinearLayout)
            setSize(height = 60F)
            setPadding(left = 2F, right = 6F)
            setView(findView(R.id.newTweetPicture0ImageView) as ImageView)
            setMargins(left = 4F)
            setView(findView(R.id.newTweetPicture1ImageView) as ImageView)
            setMargins(left = 4F)
            setView(findView(R.id.newTweetPicture2ImageView) as ImageView)
            setMargins(left = 4F)
            setView(findView(R.id.newTweetPicture3ImageView) as ImageView)
            setMargins(left = 4F)

            setView(findView(R.id.newTweetEditText) as HashTagAutoCompleteTextView)
            setTextSizeDp(13F)
            setMargins(left = 5F, top = 8F, right = 5F, bottom = 8F)
            setPaddingAll(4F)
            setView(findView(R.id.new_tweet_length_text_view) as TextView)
            setTextSizeDp(8F)
            setMargins(right = -4F, bottom = -4F)
            setView(findView(R.id.newTweetAvatarImageView) as ImageView)
            setSquareSize(12F)
            setMargins(left = -4F, bottom = -4F)
            setView(findView(R.id.newTweetArgumentTextLabel) as TextView)
            setTextSizeDp(5.5F)
            setMargins(left = 2F, bottom = -7F)
            setView(findView(R.id.newTweetArgumentTextView) as TextView)
            setTextSizeDp(5.5F)
            setView(findView(R.id.sendNewTweetImageView) as ImageView)
            setSize(width = 30F, height = 26F)
            setMargins(right = 8F)
            setPadding(left = 6F, right = 6F)
            setView(findView(R.id.newTweetCameraImageView) as ImageView)
            setSize(width = 30F, height = 26F)
            setMargins(left = 8F)
            setPadding(left = 6F, right = 6F)
            setView(findView(R.id.newTweetRemovePicturesImageView) as ImageView)
            setSize(width = 30F, height = 26F)
            setMargins(left = 8F)
            setPadding(left = 6F, right = 6F)
            setView(findView(R.id.newTweetPinImageView) as ImageView)
            setSize(width = 30F, height = 26F)
            setMargins(left = 8F)
            setPadding(left = 6F, right = 6F)
            setView(findView(R.id.newTweetAvatarImageView) as ImageView)
            setSquareSize(12F)
        }

        // The second block sizes the big menu button and both menu bars through frameButtonsScale.
        // Every one of the ten bar buttons gets the same icon and label settings, and the !! calls
        // require the included layouts to exist.
        with(MyApplication.getInstance(context ?: return).frameButtonsScale) {
            setView(findView(R.id.bigMenuButtonInclude)!!)
            setSize(width = 120F)
            setMargins(bottom = 20F)
            // 「ボタン」
            setView(findView(R.id.bigMenuButtonInclude)!!.
                    findViewById<RelativeLayout>(R.id.big_menu_button_layout))
            setSize(width = 120F)
            setPaddingAll(6F)
            setView(findView(R.id.bigMenuButtonInclude)!!.
                    findViewById<ImageView>(R.id.iconImageView))
            setSquareSize(27F)
            setView(findView(R.id.bigMenuButtonInclude)!!.
                    findViewById<TextView>(R.id.textView))
            setTextSizeDp(13.5F)
            setMargins(top = 2F)
            setView(findView(R.id.menuBarInclude)!!.
                    findViewById<LinearLayout>(R.id.menus_layout))
            setSize(height = 41F)
            setView(findView(R.id.subMenuBarInclude)!!.
                    findViewById<LinearLayout>(R.id.menus_layout))
            setSize(height = 41F)

            val menusLinearLayout = getMenuBarViews()
            val subMenusLinearLayout = getSubMenuBarViews()
            menusLinearLayout.forEach {
                setView(it.findViewById<ImageView>(R.id.iconImageView))
                setSquareSize(18F)
                setMargins(top = 6F)
                setView(it.findViewById<TextView>(R.id.textView))
                setTextSizeDp(9F)
                setMargins(top = 2F)
            }

            subMenusLinearLayout.forEach {
                setView(it.findViewById<ImageView>(R.id.iconImageView))
                setSquareSize(18F)
                setMargins(top = 6F)
                setView(it.findViewById<TextView>(R.id.textView))
                setTextSizeDp(9F)
                setMargins(top = 2F)
            }
        }
    }

    /**
     * If the activity's snackbar is showing, it is dismissed and the action runs 200 ms later
     * through a Handler on the current thread, after the snackbar has closed. Otherwise the action
     * runs at once. The activity must be a BaseActivity, or the cast throws.
     */
    fun performTweetAction(twitterTweetAction: TwitterUtils.TweetAction,
                           position: Int = -1, tweet: TwitterTweet? = null,
                           link: TweetLink? = null, text: String? = null,
                           pictures: List<Uri>? = null) {

        (activity as BaseActivity).snackbar?.let {

            if (it.isShown) {

                (activity as BaseActivity).dismissSnackbar()

                // スナックバーが閉じてから実行する
                Handler().postDelayed({

                    handleAction(twitterTweetAction, position, tweet, link, text, pictures)

                }, 200)

                return
            }
        }

        handleAction(twitterTweetAction, position, tweet, link, text, pictures)
    }

  /**
   * ビューが使用出来る状態で本メソッドが呼ばれなければ例外が発生します。
   */
  fun handleAction(
    twitterTweetAction: TwitterUtils.TweetAction,
    position: Int = -1,
    tweet: TwitterTweet? = null,
    link: TweetLink? = null,
    initialText: String? = null,
    pictures: List<Uri>? = null
  ) {
    // Must run while the view exists. Every branch that goes on ends with the shared steps below:
    // the counter is refreshed and the bar is shown and focused. Then, if there is an activity,
    // the keyboard is opened and the position saved. Reply and quote without a tweet or a context
    // return before those steps.
    val user = TwitterRealmHelper.getCurrentUser()
    val imageUrl = user?.profile_image_url
    if (imageUrl != null) {
      // The account's avatar is refreshed each time the bar is prepared; without a stored image
      // URL the previous image stays.
      val imageView =
        findView(ResourceIds.ViewIds.newTweetAvatarImageView) as ImageView
      ImageLoaderHelper.displayImage(imageUrl, imageView)
    }
    when (twitterTweetAction) {
      TwitterUtils.TweetAction.reply -> {
        if (tweet == null)
          return
        // Replies go to TwitterTweet.unwrapRetweet(tweet), not to the tweet passed in; the shown and
        // tagged status id and the reply text both come from that original.
        selectedTweet = TwitterTweet.unwrapRetweet(tweet)
        // The reply target's tweet_id, as a string, is both the in-reply-to tag and the text of
        // the argument view, and sendTweet reads the reply id back from that text view through
        // parseArgumentId. The text becomes the mention prefix from buildReplyText with the cursor
        // at its end, and the hint names the user being replied to.
        val statusId = selectedTweet!!.tweet_id.toString()
        val context = this.context
        context ?: return
        val targetLabel =
          MyApplication.formatString(context, R.string.twitter_reply_to_who, selectedTweet!!.user?.name ?: TextUtil.empty)
        (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setText(buildReplyText(selectedTweet!!))
        (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setSelection((findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.length)
        (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).hint = targetLabel
        (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setTag(R.id.tag_new_tweet_in_reply_to_status_id, statusId)
        (findView(ResourceIds.ViewIds.newTweetArgumentTextLabel) as TextView).text = targetLabel + ":"
        (findView(ResourceIds.ViewIds.newTweetArgumentTextView) as TextView).text = statusId
        (findView(ResourceIds.ViewIds.newTweetArgumentTextLabel) as TextView).visibility = View.VISIBLE
        (findView(ResourceIds.ViewIds.newTweetArgumentTextView) as TextView).visibility = View.VISIBLE

        (findView(ResourceIds.ViewIds.sendNewTweetImageView) as ImageView).setImageResource(R.mipmap.action_reply)
      }
      TwitterUtils.TweetAction.quote -> {
        if (null == tweet)
          return
        // The quote target is the unwrapped tweet. Its id and the tweet object are both stored as
        // tags: the id for isQuotingTweet and hasUnsavedChanges, the object for the quote link
        // that sendTweet builds. The compose text is left unchanged, and the argument view shows
        // its tweet_id.
        val quoteTweet = TwitterTweet.unwrapRetweet(tweet)
        val context = this.context
        context ?: return
        val targetLabel =
          MyApplication.formatString(context, R.string.quote_whos_tweet, quoteTweet.user?.name ?: TextUtil.empty)
        selectedTweet = null
        (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).hint = targetLabel
        (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setTag(R.id.tag_new_tweet_quote_status_id, quoteTweet.id)
        (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setTag(R.id.tag_new_tweet_quote_status, quoteTweet)
        (findView(ResourceIds.ViewIds.newTweetArgumentTextLabel) as TextView).text = targetLabel + ":"
        (findView(ResourceIds.ViewIds.newTweetArgumentTextView) as TextView).text = quoteTweet.tweet_id.toString()
        (findView(ResourceIds.ViewIds.newTweetArgumentTextLabel) as TextView).visibility = View.VISIBLE
        (findView(ResourceIds.ViewIds.newTweetArgumentTextView) as TextView).visibility = View.VISIBLE

        (findView(ResourceIds.ViewIds.sendNewTweetImageView) as ImageView).setImageResource(R.mipmap.quote_filled_100)
      }
      // Feedback clears any reply or quote, then fills the text with the app hashtag and a space,
      // with the cursor at the end. isComposeEmpty and hasUnsavedChanges treat that text alone as
      // empty and unchanged.
      TwitterUtils.TweetAction.feedback -> {
        selectedTweet = null
        resetArgument()
        (findView(ResourceIds.ViewIds.sendNewTweetImageView) as ImageView).setImageResource(R.mipmap.sent_filled_100)
        (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setText(AppConstants.hashtag + " ")
        (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setSelection((findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.length)
      }
      else -> {
        // Plain tweets and other actions reset the reply and quote only when the text is empty, so
        // a draft typed after choosing a reply keeps its target.
        selectedTweet = null
        if ((findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.length == 0) {
          resetArgument()
        }
        // A link fills the text from its "text" query parameter, followed by a space and the "url"
        // parameter when that is present. Otherwise initialText, if given, replaces the text, and
        // with neither the existing draft stays.
        if (link != null) {
          val textFromUri = link.uri.getQueryParameter("text")
          val urlFromUri = link.uri.getQueryParameter("url")
          val text = when {
            TextUtil.isNotEmpty(urlFromUri) -> textFromUri + " " + urlFromUri
            else -> textFromUri
          }
          (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setText(text)
          (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setSelection((findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.length)
        } else if (initialText != null) {
          (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setText(initialText)
          (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setSelection((findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.length)
        }
        // Pictures are always replaced: a null list clears them and unpins the menu, which is why
        // toggleNewTweetBar passes the current pictureUris to keep them.
        setPictures(pictures)
        (findView(ResourceIds.ViewIds.sendNewTweetImageView) as ImageView).setImageResource(R.mipmap.sent_filled_100)
      }
    }
    updateLengthText()
    findView(ResourceIds.ViewIds.newTweetBarInclude)!!.visibility = View.VISIBLE
    (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).requestFocus()
    // Without an activity the bar stays shown and focused, but the keyboard is not opened and no position
    // is saved.
    val activity = this.activity
    activity ?: return
    KeyboardUtil.showKeyboard(activity, findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView)

    // The default position of -1 skips saving; it is saved only when the
    // currentPage() result is PositionSavable.
    if (position >= 0) {
      val parent = currentPage()
      if (parent is PositionSavable) {
        val savable = parent as PositionSavable
        savable.setPositionSavePosition(position)
      }
    }
  }

  /**
   * 投稿内容に入力された返信先IDの表示部を消去します。
   */
  fun resetArgument() {
    (findView(ResourceIds.ViewIds.newTweetArgumentTextView) as TextView).text = null
    (findView(ResourceIds.ViewIds.newTweetArgumentTextLabel) as TextView).visibility = View.GONE
    (findView(ResourceIds.ViewIds.newTweetArgumentTextView) as TextView).visibility = View.GONE
    (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setTag(R.id.tag_new_tweet_in_reply_to_status_id, null)
    (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setTag(R.id.tag_new_tweet_quote_status_id, null)
    (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setTag(R.id.tag_new_tweet_quote_status, null)
    // Text, visibility and tags are cleared even without a context; only the hint waits on it.
    val composeView = findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView
    val context = this.context
    context ?: return
    composeView.hint = MyApplication.formatString(context, R.string.twitter_whats_happening)
  }

  /**
   * Setting null text fires the text watcher, so the counter updates. resetArgument then drops the
   * reply and quote tags and restores the default hint.
   */
  fun clearText() {
    (findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setText(null)
    resetArgument()
  }

  /**
   * 投稿フレームを隠します。
   *
   * @return このメソッドの呼び出しで投稿フレームが消えた場合に true
   */
  fun hideNewTweetBar(): Boolean {
    // Returns false without doing anything when the bar is already hidden. Otherwise the sub-menu
    // bar and big menu button are hidden with it. With an activity, the keyboard is closed and
    // host.onEnabledChanged(false) is called. Without one, the bar is hidden but false is
    // returned.
    if (View.GONE == findView(ResourceIds.ViewIds.newTweetBarInclude)!!.visibility) {
      return false
    }
    hideSubMenuBar()
    findView(ResourceIds.ViewIds.newTweetBarInclude)!!.visibility = View.GONE
    val activity = this.activity
    activity ?: return false
    KeyboardUtil.hideKeyboard(activity, findView(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView)
    host?.onEnabledChanged(false)
    return true
  }

  /**
   * 投稿テキストをクリアし、フレームを隠します。
   */
  fun resetNewTweet() {
    // Runs after a successful post. In order: the bar is hidden, uploaded media ids are forgotten,
    // the menu is unpinned, pictures are removed, and the text, reply and quote are cleared.
    hideNewTweetBar()
    mediaIds.clear()
    setPinned(false)
    clearPictures()
    clearText()
  }

  /**
   * 投稿フレームの表示状態を反転します。
   */
  fun toggleNewTweetBar() {
    // Opens the bar when it is hidden and hides it otherwise. On a ProfileListFragment page the
    // text becomes a mention of the first listed user. On other pages an empty draft, including
    // one holding only mentions or the hashtag, is cleared first, and a non-empty draft is kept.
    // Both of those branches pass the current pictures so they are kept.
    if (View.GONE == findView(ResourceIds.ViewIds.newTweetBarInclude)!!.visibility) {
      val fragment = currentPage()
      // ユーザー一覧では先頭ユーザーへの返信テキストを設定する
      if (fragment is ProfileListFragment) {
        val manager = fragment.appTwitterProfileManager
        val adapter = manager.adapter
        val user = adapter?.getUser(0)
        val screenName = user?.screen_name
        val text = "@$screenName "
        handleAction(TwitterUtils.TweetAction.tweet, initialText = text)
      } else if (isComposeEmpty()) {
        clearText()
        performTweetAction(TwitterUtils.TweetAction.tweet, pictures = pictureUris)
      } else {
        performTweetAction(TwitterUtils.TweetAction.tweet, pictures = pictureUris)
      }
    } else {
      hideNewTweetBar()
    }
  }

  /**
   * 新しいカラムを開きます。
   */
  fun openColumn(channelId: Long, toolbarId: Long?, columnId: String?, timestamp: Long = 0L,
                 topicJson: String? = null, insertAtTop: Boolean = false, searchArgument: String? = null) {
    // Returns silently when toolbarId or columnId is null. channelId is passed as the owner id and
    // toolbarId as the user id of the open methods below.
    if (toolbarId == null) return
    val cid = columnId ?: return

    // An unknown screen is reported and returns before AppUtil.clearBadgeCount, so the badge is
    // cleared only for parsed screens, spacer included.
    val screen = Column.Screen.parse(cid)
    // 未サポート
    if (Column.Screen.unknown == screen) {
      (host as? BaseActivity)?.logAndShowMessage("Unexpected columnId: $columnId")
      return
    }
    val context = this.context
    context ?: return
    // The unread badge is cleared before dispatch, even for a spacer that then does nothing.
    AppUtil.clearBadgeCount(context)

    when (screen) {
      // 空欄
      Column.Screen.spacer ->
        return

      // 投稿画面
      Column.Screen.new_tweet -> toggleNewTweetBar()

      // ツイートリスト
      Column.Screen.tweet_detail, Column.Screen.tweets,
      Column.Screen.home, Column.Screen.mentions,
      Column.Screen.retweets, Column.Screen.list_tweets,
      Column.Screen.likes, Column.Screen.quoted_tweets -> when (screen) {
        // retweets and list_tweets ignore insertAtTop. Every other tweet list passes it as
        // openTimelineFragment's animate flag, so showPostedTweets gets the loading state on a
        // reused page. timestamp becomes the column's id argument.
        Column.Screen.retweets, Column.Screen.list_tweets ->
          openTimelineFragment(channelId, toolbarId, cid, timestamp)
        else ->
          openTimelineFragment(channelId, toolbarId, cid, timestamp, insertAtTop)
      }

      // ユーザー一覧
      Column.Screen.following, Column.Screen.followers ->
        openUserTimelineFragment(channelId, toolbarId, cid)

      Column.Screen.notifications ->
        openDetailFragment(channelId, toolbarId, cid)
      // topicJson becomes the search's argStr and searchArgument its query, and each defaults to
      // an empty string.
      Column.Screen.search ->
        openSearchColumn(channelId, toolbarId, cid, timestamp,
            topicJson ?: "",
            searchArgument ?: "")

      Column.Screen.messages ->
        openMessageColumn(channelId, toolbarId, cid, timestamp)

      // プロフィール(欄)
      Column.Screen.profile ->
        openSearchFragment(channelId, toolbarId, cid)

      Column.Screen.lists -> openIdFragment(channelId, toolbarId, cid)

      // The text page is chosen by the localized name in topicJson; openTextFragment rejects
      // ProfileResource.unknown.
      Column.Screen.text -> {
        val resource: ProfileResource = ProfileResource.fromLocalizedName(topicJson)
        openTextFragment(resource)
      }
      Column.Screen.information -> {
        val resource: ProfileResource = ProfileResource.fromValue(ProfileResource.info)
        openTextFragment(resource)
      }
      Column.Screen.features -> {
        val resource: ProfileResource = ProfileResource.fromValue(ProfileResource.features)
        openTextFragment(resource)
      }
      Column.Screen.licenses -> {
        val resource = ProfileResource.licenses
        openTextFragment(resource, getString(R.string.licenses))
      }
      Column.Screen.trends, Column.Screen.media ->
        (host as? BaseActivity)?.showFormattedSnackbar(R.string.unimplemented)
      // Requires the activity to be a MainActivity, or the cast throws.
      Column.Screen.settings -> {
        (activity as MainActivity).openSettings()
      }
      // When activity is not a ShowcaseStartListener nothing happens.
      Column.Screen.help_desk -> (activity as? ShowcaseStartListener)?.onShowcaseStart()
      else -> (host as? BaseActivity)?.logAndShowMessage("Unknown column id:" + screen.name)
    }
  }

    /**
     * The sending guard drops a second request that arrives within 50 ms. After the column opens,
     * the sub-menu bar and big menu button are hidden, and an IllegalStateException from the open
     * path is reported instead of thrown. The Handler is created on the calling thread, which
     * therefore needs a Looper.
     */
    fun showColumn(columnData: ColumnData) {
        if (sending) {
            Logger.logDebug("canceled show column: ${columnData.key}")
            return
        }
        sending = true
        Logger.logDebug("showing column... ${columnData.key}")
        try {
            with(columnData) {
                openColumn(owner_id, user_id, column_key, arg_id, arg_str, searchArgument = query)
            }
            hideSubMenuBar()
        } catch (e: IllegalStateException) {
            CrashReporter.report(e)
        }
        Logger.logDebug("column shown. ${columnData.key}")

        Handler().postDelayed(object : Runnable {
            override fun run() {
                sending = false
            }
        }, 50)
    }

    /**
     * Browser history is used first: a WebBrowserFragment that can go back consumes the press.
     * Otherwise the pager moves one page left without removing any page. false is returned only on
     * the first page, which leaves back handling to the caller.
     */
    fun navigateBack(): Boolean {
        val fragment = currentPage()

        if (fragment is WebBrowserFragment && fragment.goBackInBrowser()) {
            return true
        }
        val pager = findView(ViewIds.viewPager) as ViewPager
        if (pager.currentItem > 0) {
            val pager = findView(ViewIds.viewPager) as ViewPager
            pager.currentItem -= 1
            return true
        }
        return false
    }

    /**
     * Switches to page 0 only when another page is shown, so the pager gets no redundant
     * selection.
     */
    fun goToFirstPage() {
        val pager = findView(ViewIds.viewPager) as ViewPager
        if (pager.currentItem > 0) {
            val pager = findView(ViewIds.viewPager) as ViewPager
            pager.currentItem = 0
        }
    }

    /**
     * Opens the latest user's own tweets column with insertAtTop true, which openColumn passes on
     * as animate.
     */
    fun showPostedTweets() {
        val userId = TwitterRealmHelper.getLatestUserId()
        openColumn(userId, userId,
                Column.Screen.tweets.name, 0, null, true)
    }

    /**
     * Reads the reply id from the argument text view. Empty text gives null, and non-numeric text
     * is reported and also gives null, so the tweet is then sent without a reply id.
     */
    fun parseArgumentId(): Long? {
        val tv = findView(ViewIds.newTweetArgumentTextView) as TextView
        val arg = tv.text.toString()

        if (arg.length > 0) {
            try {
                return arg.toLong()
            } catch (e: Exception) {
                CrashReporter.report(e)
                return null
            }

        }
        return null
    }

    /**
     * Joins ids with commas in upload order; for example, ids 11 and 12 give "11,12". Returns null
     * when nothing was uploaded, so the request carries no media.
     */
    fun getMediaIdsString(): String? {
        if (mediaIds.size > 0) {
            return mediaIds.joinToString(",")
        }
        return null
    }

    fun showTwitterError(e: TwitterException?) {
        AppUtil.handleError(e, null, host)
    }

    /**
     * Each success appends the new media id. It then uploads the next picture, whose index equals
     * the number of ids so far, or posts the tweet once every picture has an id. With three
     * pictures: 1 id leads to upload index 1, 2 ids lead to index 2, and 3 ids lead to
     * sendTweet(true). A null result stops the chain, and no tweet is sent.
     */
    fun onMediaUploaded(newTweetPictureUris: List<Uri>, result: Result<Media>?) {
        if (result != null) {
            mediaIds.add(result.data.mediaId)
            if (newTweetPictureUris.size <= mediaIds.size) {
                sendTweet(true)
            } else {
                uploadMedia(newTweetPictureUris, mediaIds.size)
            }
        }
    }

    /**
     * Shows progress as the next number out of the total, then reads the picture at index,
     * Base64-encodes it and uploads it with its MIME type; the callback continues the chain.
     * Without a context nothing is uploaded. A failed upload shows the error and ends the chain,
     * so the tweet is not posted.
     */
    fun uploadMedia(newTweetPictureUris: List<Uri>, index: Int) {
        (host as? BaseActivity)?.showPersistentFormattedSnackbar(
                R.string.sending_images, mediaIds.size + 1, newTweetPictureUris.size)
        val uri = newTweetPictureUris[index]

        val service = TwitterServiceProvider.getMediaService()
        val c = context
        if (c != null) {
            val encoded = ImageUtil.encodeToBase64(c, uri)
            val c = context
            if (c != null) {
                val body = RequestBody.create(MediaType.parse(ImageUtil.getMimeType(c, uri)), encoded)
                service.upload(null, body).enqueue(object : Callback<Media>() {
                    override fun success(result: Result<Media>?) {
                        onMediaUploaded(newTweetPictureUris, result)
                    }

                    override fun failure(e: TwitterException?) {
                        showTwitterError(e)
                    }
                })
            }
        }
    }

    /**
     * Forgets ids from an earlier attempt and starts a fresh upload chain at index 0. Returns
     * false when there are no pictures, so sendTweet posts directly.
     */
    fun startMediaUpload(): Boolean {
        mediaIds.clear()
        val pictureUris = pictureUris
        if (pictureUris.size > 0) {
            uploadMedia(pictureUris, 0)
            return true
        }
        return false
    }

    /**
     * Runs twice for a tweet with pictures: first with afterUpload false, which starts the uploads
     * and returns, and again from onMediaUploaded with true once every picture has an id. The
     * reply id comes from the argument text view, the quote as a status URL built from the tagged
     * tweet, and media as the joined id string.
     */
    fun sendTweet(afterUpload: Boolean = false) {
        if (!afterUpload && startMediaUpload()) {
            return
        }

        (host as? BaseActivity)
                ?.showPersistentFormattedSnackbar(R.string.sending_tweet)

        val service = TwitterServiceProvider.getStatusesService()

        val replyId = parseArgumentId()
        val quotedTweet = (findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView)
                .getTag(R.id.tag_new_tweet_quote_status) as? TwitterTweet
        val quoteStatusLink =
                if (quotedTweet != null) TwitterUtils.buildTweetUrl(quotedTweet).toString()
                else null

        val text =
                (findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.toString()
        val mediaIdsString = getMediaIdsString()

        // URLEncoder leaves '*' unescaped
        val encodedText = URLEncoder.encode(text, "UTF-8").replace("*", "%2A")

        Logger.logDebug("Sent media ids: $mediaIdsString")
        service.update(encodedText, replyId, null, null, null, null, null, null, mediaIdsString, quoteStatusLink).enqueue(object : Callback<Tweet>() {
            override fun success(result: Result<Tweet>?) {
                // On success the compose state is reset first. Showing the posted tweets depends
                // on a setting, and the remaining steps stop when the context is gone.
                resetNewTweet()
                val c = context ?: return
                if (SettingValue.isCurrentOn(c, ToggleSetting.show_posted_tweets_after_post.name)) {
                    showPostedTweets()
                }

                (host as? BaseActivity)
                        ?.showFormattedSnackbar(R.string.tweet_sent_successfully)

                val tweetId = result?.data?.id
                // A tweet that qualifies under onTweetPosted also gets a thank-you snackbar after
                // the success message.
                if (onTweetPosted(text, tweetId)) {
                    (activity as? MainActivity)?.showFormattedSnackbar(R.string.thank_you_for_sharing_txiicha)
                }
            }

            override fun failure(e: TwitterException?) {
                showTwitterError(e)
            }
        })
    }

    fun onTweetPosted(text: String, tweetId: Long?): Boolean {
        if ("@[a-zA-Z0-9_]+".toRegex().containsMatchIn(text)) {
            return false
        }
        if (!text.contains(AppUtil.appName, ignoreCase = true)) {
            return false
        }
        if (!WebUrls.txiichaUrl.toRegex().containsMatchIn(text)) {
            return false
        }

        // 72時間（以内）無料延長
        val time = TimeUtils.getCalendar(Calendar.HOUR, 72)
        AppSetting.setPlusFreeTrial(time.timeInMillis, tweetId)

        (activity as? MainActivity)?.refreshAll()

        return true
    }

    /**
     * Closes the keyboard and sends only while there is an activity.
     */
    fun hideKeyboardAndSend() {
        activity?.let {
            KeyboardUtil.hideCurrentKeyboard(it)
            sendTweet()
        }
    }

    fun sendWithConfirmation() {
        // send message after confirmation if needed
        if (countCharacters() <= 0 && !hasPictures()) {
            // Nothing happens, and no message appears, for a draft with no countable characters
            // and no pictures, or for one above tweetMaxLength; the red counter already shows the
            // excess.
            return
        }
        if (TwitterUtils.tweetMaxLength < countCharacters()) {
            return
        }

        val host = (this.host as? BaseActivity)
                ?: return
        val c = context ?: return

        // With the confirmation setting on, the tweet is sent only from the Yes action of an
        // indefinite snackbar; otherwise it is sent at once. A host that is not a BaseActivity
        // stops the call here.
        if (SettingValue.isCurrentOn(c, ToggleSetting.confirmation_tweet.name)) {
            val snackbar = host.showIndefiniteFormattedSnackbar(
                    R.string.tweet_q)
            snackbar.setAction(MyApplication.formatString(context ?: return, R.string.yes), View.OnClickListener { hideKeyboardAndSend() }).show()
        } else {
            hideKeyboardAndSend()
        }
    }

    fun isComposeEmpty(): Boolean {
        // Any attached picture makes the draft non-empty. Text counts as empty when it has length
        // zero, is made only of mentions each followed by optional spaces, or equals the app
        // hashtag after trimming, ignoring case. For example, "@a @b " and the hashtag with a
        // trailing space are empty, while "@a hi" is not.
        if (pictureUris.isNotEmpty()) {
            return false
        }
        val text =
                (findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text
        if (text.length == 0) {
            return true
        }
        if ("(@[a-zA-Z0-9_\\-\\.]+ *)*"
                .toRegex()
                .matches((findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.toString())) {
            return true
        }
        if (AppConstants.hashtag.toLowerCase()
                == (findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.toString().trim().toLowerCase()) {
            // はしたぐのみ
            return true
        }
        return false
    }

    /**
     * Compares the draft with what the requested action would produce, and pictures always count
     * as changes. A reply is unchanged only when the text equals buildReplyText of the unwrapped
     * tweet and the reply tag equals its id. A quote is unchanged only when there is no text and
     * the quote tag equals its id. Feedback is unchanged only when no reply or quote tag is set
     * and the trimmed text is exactly the hashtag. Any other action, or a missing reply or quote
     * tweet, counts as changed.
     */
    fun hasUnsavedChanges(originalTweetObject: TwitterTweet?, twitterTweetAction: TweetAction): Boolean {
        if (pictureUris.isNotEmpty()) {
            return true
        }
        if (twitterTweetAction == TweetAction.reply) {
            val originalTweet = originalTweetObject ?: return true
            val tweet = TwitterTweet.unwrapRetweet(originalTweet)
            if ((findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.toString()
                    != buildReplyText(tweet)) {
                return true
            }
            if ((findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView)
                    .getTag(R.id.tag_new_tweet_in_reply_to_status_id) as? String
                    != tweet.id.toString()) {
                return true
            }
        } else if (twitterTweetAction == TweetAction.quote) {
            val originalTweet = originalTweetObject ?: return true
            val tweet = TwitterTweet.unwrapRetweet(originalTweet)
            if ((findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.isNotEmpty()) {
                return true
            }
            if ((findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView)
                    .getTag(R.id.tag_new_tweet_quote_status_id) as? String
                    != tweet.id.toString()) {
                return true
            }
        } else if (twitterTweetAction == TweetAction.feedback) {
            if ((findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView)
                    .getTag(R.id.tag_new_tweet_in_reply_to_status_id) != null) {
                return true
            }
            if ((findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView)
                    .getTag(R.id.tag_new_tweet_quote_status_id) != null) {
                return true
            }
            val text = (findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text
                    .toString();
            if (text.trim() != AppConstants.hashtag) {
                return true
            }
        } else {
            return true
        }
        return false
    }
    fun runActionWithConfirm(
            twitterTweetAction: TweetAction,
            position: Int = -1,
            originalTweet: TwitterTweet? = null,
            tweetLink: TweetLink? = null,
            accountName: String? = null,
            pictureUris: List<Uri>? = null
    ) {
        // The prompt appears only when the draft has content and the new action would alter it;
        // either way the text, reply and quote are cleared before the action. accountName goes
        // into performTweetAction's text slot, which handleAction uses as the initial text.
        if (!isComposeEmpty() && hasUnsavedChanges(originalTweet, twitterTweetAction)) {
            val host = (this.host as? BaseActivity) ?: return
            host.showIndefiniteFormattedSnackbar(R.string.clear_writing_tweet_q)
                    .setAction(MyApplication.formatString(context ?: return, R.string.yes),
                            View.OnClickListener {
                                clearText()
                                performTweetAction(
                                        twitterTweetAction,
                                        position,
                                        originalTweet,
                                        tweetLink,
                                        accountName,
                                        pictureUris)
                            })
                    .show()
        } else {
            clearText()
            performTweetAction(
                    twitterTweetAction,
                    position,
                    originalTweet,
                    tweetLink,
                    accountName,
                    pictureUris)
        }
    }

    fun startReply(position: Int, originalTweet: TwitterTweet) {
        // Goes through the draft check, so a different draft is replaced only after confirmation.
        runActionWithConfirm(TweetAction.reply, position, originalTweet)
    }


    /**
     * Shows a persistent progress snackbar, then creates or removes the like on the service. A
     * success saves the returned tweet for accountId and refreshes the list adapters. A like that
     * already exists, or an unlike whose status is not found, is treated as settled: the tweet is
     * fetched again and saved, so the local state follows the server.
     */
    fun setLike(accountId: Long, targetTweet: TwitterTweet, like: Boolean) {
        val messageRes: Int
        val doneRes: Int
        if (like) {
            messageRes = R.string.sending_like
            doneRes = R.string.tweet_liked_successfully
        } else {
            messageRes = R.string.sending_undo_like
            doneRes = R.string.tweet_undone_like_successfully
        }

        (host as? BaseActivity)?.showPersistentFormattedSnackbar(messageRes)

        val service = TwitterServiceProvider.favoritesService
        if (like) {
            service.create(TweetMode.extended.name, targetTweet.tweet_id, true).enqueue(
                    object : Callback<Tweet>() {
                        override fun success(result: Result<Tweet>) {
                            (host as? BaseActivity)?.showFormattedSnackbar(doneRes)
                            TwitterRealmHelper.saveTweet(accountId, result)
                            refreshAdapters()
                        }

                        override fun failure(exception: TwitterException) {
                            (exception as? TwitterApiException)?.let {
                                if (ApiError.You_have_already_favorited_this_status.code == it.errorCode) {
                                    TwitterServiceProvider.statusesService
                                            .show(TweetMode.extended.name, targetTweet.tweet_id, null, true, true)
                                            .enqueue(object : Callback<Tweet>() {
                                                override fun success(result: Result<Tweet>) {
                                                    (host as? BaseActivity)?.showSnackbar(it.errorMessage)
                                                    TwitterRealmHelper.saveTweet(accountId, result)
                                                    refreshAdapters()
                                                }

                                                override fun failure(exception: TwitterException) {
                                                    showTwitterError(exception)
                                                }
                                            })
                                } else {
                                    showTwitterError(exception)
                                }
                            }
                        }
                    })
        } else {
            service.destroy(TweetMode.extended.name, targetTweet.tweet_id, true).enqueue(
                    object : Callback<Tweet>() {
                        override fun success(result: Result<Tweet>) {
                            (host as? BaseActivity)?.showFormattedSnackbar(doneRes)
                            TwitterRealmHelper.saveTweet(accountId, result)
                            refreshAdapters()
                        }

                        override fun failure(exception: TwitterException) {
                            (exception as? TwitterApiException)?.let {
                                if (ApiError.No_status_found_with_that_ID.code == it.errorCode) {
                                    TwitterServiceProvider.statusesService
                                            .show(TweetMode.extended.name, targetTweet.tweet_id, null, true, true)
                                            .enqueue(object : Callback<Tweet>() {
                                                override fun success(result: Result<Tweet>) {
                                                    (host as? BaseActivity)?.showSnackbar("You have already undone favorite this status.")
                                                    TwitterRealmHelper.saveTweet(accountId, result)
                                                    refreshAdapters()
                                                }

                                                override fun failure(exception: TwitterException) {
                                                    showTwitterError(exception)
                                                }
                                            })
                                } else {
                                    showTwitterError(exception)
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Toggles the like state stored for the unwrapped tweet: a liked tweet is unliked, and the
     * other way round. The host must be a BaseActivity, and with confirmation_like on only the Yes
     * action proceeds.
     */
    fun onLikeClick(originalTweet: TwitterTweet) {
        val targetTweet = TwitterTweet.unwrapRetweet(originalTweet)
        (host as? BaseActivity)?.let {
            val favorited = targetTweet.favorited
            val textRes = if (favorited) R.string.undo_like_q else R.string.like_q
            if (SettingValue.isCurrentOn(context ?: return, ToggleSetting.confirmation_like.name)) {
                it.showIndefiniteFormattedSnackbar(textRes)
                        .setAction(MyApplication.formatString(context ?: return, R.string.yes)) { setLike(TwitterRealmHelper.getLatestUserId(), targetTweet, !favorited) }
                        .show()
            } else {
                setLike(TwitterRealmHelper.getLatestUserId(), targetTweet, !favorited)
            }
        }
    }

    /**
     * Same pattern as setLike, for retweets. A successful retweet updates the stored retweet
     * state, and an undo also deletes the account's stored retweet of this tweet. An
     * already-retweeted error, or not-found on undo, triggers a fresh fetch that is saved instead.
     */
    fun setRetweet(accountId: Long, targetTweet: TwitterTweet, retweet: Boolean) {
        val messageRes: Int
        val doneRes: Int
        if (retweet) {
            messageRes = R.string.sending_retweet
            doneRes = R.string.tweet_retweeted_successfully
        } else {
            messageRes = R.string.sending_undo_retweet
            doneRes = R.string.tweet_undone_retweet_successfully
        }

        (host as? BaseActivity)?.showPersistentFormattedSnackbar(messageRes)

        val service = TwitterServiceProvider.statusesService
        if (retweet) {
            service.retweet(targetTweet.tweet_id, true).enqueue(
                    object : Callback<Tweet>() {
                        override fun success(result: Result<Tweet>) {
                            (host as? BaseActivity)?.showFormattedSnackbar(doneRes)
                            TwitterRealmHelper.updateRetweetState(accountId, result, true)
                            refreshAdapters()
                        }

                        override fun failure(exception: TwitterException) {
                            (exception as? TwitterApiException)?.let {
                                if (ApiError.You_have_already_retweeted_this_tweet.code == it.errorCode) {
                                    TwitterServiceProvider.statusesService
                                            .show(TweetMode.extended.name, targetTweet.tweet_id, null, true, true)
                                            .enqueue(object : Callback<Tweet>() {
                                                override fun success(result: Result<Tweet>) {
                                                    (host as? BaseActivity)?.showSnackbar(it.errorMessage)
                                                    TwitterRealmHelper.saveTweet(accountId, result)
                                                    refreshAdapters()
                                                }

                                                override fun failure(exception: TwitterException) {
                                                    showTwitterError(exception)
                                                }
                                            })
                                } else {
                                    showTwitterError(exception)
                                }
                            }
                        }
                    })
        } else {
            service.unretweet(targetTweet.tweet_id, true).enqueue(
                    object : Callback<Tweet>() {
                        override fun success(result: Result<Tweet>) {
                            (host as? BaseActivity)?.showFormattedSnackbar(doneRes)
                            TwitterRealmHelper.updateRetweetState(accountId, result, false)
                            TwitterTweet.deleteRetweetByUser(accountId, targetTweet.tweet_id)
                            refreshAdapters()
                        }

                        override fun failure(exception: TwitterException) {
                            (exception as? TwitterApiException)?.let {
                                if (ApiError.No_status_found_with_that_ID.code == it.errorCode) {
                                    TwitterServiceProvider.statusesService
                                            .show(TweetMode.extended.name, targetTweet.tweet_id, null, true, true)
                                            .enqueue(object : Callback<Tweet>() {
                                                override fun success(result: Result<Tweet>) {
                                                    (host as? BaseActivity)?.showSnackbar("You have already undone retweet this status.")
                                                    TwitterRealmHelper.saveTweet(accountId, result)
                                                    TwitterTweet.deleteRetweetByUser(accountId, targetTweet.tweet_id)
                                                    refreshAdapters()
                                                }

                                                override fun failure(exception: TwitterException) {
                                                    showTwitterError(exception)
                                                }
                                            })
                                } else {
                                    showTwitterError(exception)
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Mirrors onLikeClick, using the retweeted flag and the confirmation_retweet setting.
     */
    fun onRetweetClick(originalTweet: TwitterTweet) {
        val targetTweet = TwitterTweet.unwrapRetweet(originalTweet)
        (host as? BaseActivity)?.let {
            val retweeted = targetTweet.retweeted
            val textRes = if (retweeted) R.string.undo_retweet_q else R.string.retweet_q
            if (SettingValue.isCurrentOn(context ?: return, ToggleSetting.confirmation_retweet.name)) {
                it.showIndefiniteFormattedSnackbar(textRes)
                        .setAction(MyApplication.formatString(context ?: return, R.string.yes)) { setRetweet(TwitterRealmHelper.getLatestUserId(), targetTweet, !retweeted) }
                        .show()
            } else {
                setRetweet(TwitterRealmHelper.getLatestUserId(), targetTweet, !retweeted)
            }
        }
    }

    /**
     * First step of the combined action: it likes the tweet and then moves on to
     * retweetAndFavorite, also when the like already existed. Any other API error stops the chain
     * with the error shown.
     */
    fun favoriteAndRetweet(accountId: Long, targetTweet: TwitterTweet) {
        TwitterServiceProvider.favoritesService
                .create(TweetMode.extended.name, targetTweet.tweet_id, true)
                .enqueue(object : Callback<Tweet>() {
                    override fun success(result: Result<Tweet>) {
                        TwitterRealmHelper.saveTweet(accountId, result)
                        refreshAdapters()
                        retweetAndFavorite(accountId, targetTweet)
                    }

                    override fun failure(exception: TwitterException) {
                        (exception as? TwitterApiException)?.let {
                            if (ApiError.You_have_already_favorited_this_status.code == it.errorCode) {
                                retweetAndFavorite(accountId, targetTweet)
                            } else {
                                showTwitterError(exception)
                            }
                        }
                    }
                })
    }

    /**
     * Second step, which only retweets. A success, or an already-retweeted error followed by a
     * fresh fetch, ends with the combined success message and refreshed adapters.
     */
    fun retweetAndFavorite(accountId: Long, targetTweet: TwitterTweet) {
        TwitterServiceProvider.statusesService
                .retweet(targetTweet.tweet_id, true)
                .enqueue(object : Callback<Tweet>() {
                    override fun success(result: Result<Tweet>) {
                        (host as? BaseActivity)?.showFormattedSnackbar(R.string.liked_and_retweeted_successfully)
                        TwitterRealmHelper.updateRetweetState(accountId, result, true)
                        refreshAdapters()
                    }

                    override fun failure(exception: TwitterException) {
                        (exception as? TwitterApiException)?.let {
                            if (ApiError.You_have_already_retweeted_this_tweet.code == it.errorCode) {
                                TwitterServiceProvider.statusesService
                                        .show(TweetMode.extended.name, targetTweet.tweet_id, null, true, true)
                                        .enqueue(object : Callback<Tweet>() {
                                            override fun success(result: Result<Tweet>) {
                                                (host as? BaseActivity)?.showFormattedSnackbar(R.string.liked_and_retweeted_successfully)
                                                TwitterRealmHelper.saveTweet(accountId, result)
                                                refreshAdapters()
                                            }

                                            override fun failure(exception: TwitterException) {
                                                showTwitterError(exception)
                                            }
                                        })
                            } else {
                                showTwitterError(exception)
                            }
                        }
                    }
                })
    }

    /**
     * Gated by the like_and_retweet setting. When it is on, the unwrapped tweet is liked and then
     * retweeted; the optional confirmation path also shows a progress snackbar. When it is off and
     * the host is a MainActivity, a Pro feature prompt is shown whose Yes opens settings through
     * ActivityClickListener.
     */
    fun likeAndRetweet(originalTweet: TwitterTweet) {
        if (SettingValue.isCurrentOn(context ?: return, SettingHelper.ToggleSetting.like_and_retweet.name)) {
            val tweet = TwitterTweet.unwrapRetweet(originalTweet)
            val activity = host as? BaseActivity ?: return
            if (SettingValue.isCurrentOn(context ?: return, SettingHelper.ToggleSetting.confirmation_like_and_retweet.name)) {
                activity.showIndefiniteFormattedSnackbar(R.string.like_and_retweet_q).setAction(MyApplication.formatString(context ?: return, R.string.yes)) {
                    (host as? BaseActivity)?.showPersistentFormattedSnackbar(R.string.liking_and_retweeting)
                    favoriteAndRetweet(TwitterRealmHelper.getLatestUserId(), tweet)
                }.show()
            } else {
                favoriteAndRetweet(TwitterRealmHelper.getLatestUserId(), tweet)
            }
        } else {
            val mainActivity = host as? MainActivity ?: return
            mainActivity.showIndefiniteFormattedSnackbar(R.string.this_is_an_pro_feature).setAction(MyApplication.formatString(context ?: return, R.string.yes), ActivityClickListener(mainActivity)).show()
        }
    }

    /**
     * Goes straight to handleAction, so unlike startReply there is no draft check and the text is
     * kept; id is used as the list position to save.
     */
    fun quoteTweet(id: Int, originalTweet: TwitterTweet) {
        handleAction(TwitterUtils.TweetAction.quote, id, originalTweet)
    }

    /**
     * openProfile and showProfile do the same thing: they open a profile page for userId under the
     * latest account.
     */
    fun openProfile(userId: Long) {
        openSearchFragment(TwitterRealmHelper.getLatestUserId(), userId, Column.Screen.profile.name)
    }

    /**
     * A retweet opens the original author's profile; nothing happens when the tweet has no user.
     */
    fun openUserProfile(originalTweet: TwitterTweet) {
        val user = TwitterTweet.unwrapRetweet(originalTweet).user
        user?.let { openProfile(it.user_id) }
    }

    fun showProfile(userId: Long) {
        openSearchFragment(TwitterRealmHelper.getLatestUserId(), userId, Column.Screen.profile.name)
    }

    /**
     * Both add a column of the given screen for a user, owned by the latest account; openColumn
     * ignores unknown screens.
     */
    fun addUserColumn(twitterUser: TwitterUser, toColumnKey: Column.Screen) {
        openColumn(TwitterRealmHelper.getLatestUserId(), twitterUser.user_id, toColumnKey.name)
    }

    fun addColumn(userId: Long, toColumnKey: Column.Screen) {
        openColumn(TwitterRealmHelper.getLatestUserId(), userId, toColumnKey.name)
    }

    /**
     * maxId goes into openColumn's timestamp, which openMessageColumn uses as its time argument.
     */
    fun openMessages(userId: Long, maxId: Long) {
        openColumn(TwitterRealmHelper.getLatestUserId(), userId, Column.Screen.messages.name, maxId)
    }

    /**
     * Opens the bar prefilled with the hashtag, without the draft check of runActionWithConfirm.
     */
    fun sendFeedback() {
        handleAction(TwitterUtils.TweetAction.feedback)
    }

    /**
     * The original author's id is the column user, and the original tweet id goes into the
     * timestamp slot, which openTimelineFragment uses as the column id argument. A missing user
     * makes openColumn return.
     */
    fun showRetweets(originalTweet: TwitterTweet) {
        val tweet = TwitterTweet.unwrapRetweet(originalTweet)
        openColumn(TwitterRealmHelper.getLatestUserId(), tweet.user?.user_id, Column.Screen.retweets.name, tweet.tweet_id)
    }

    /**
     * Both methods ask for confirmation first, then open the unwrapped tweet through
     * TwitterUtils.openTweet.
     */
    fun openInOfficialApp(originalTweet: TwitterTweet) {
        (host as? BaseActivity)?.showIndefiniteFormattedSnackbar(R.string.only_official_twitter_app)?.setAction(MyApplication.formatString(context ?: return, R.string.yes)) {
            val tweet = TwitterTweet.unwrapRetweet(originalTweet)
            activity?.let { TwitterUtils.openTweet(it, tweet) }
        }?.show()
    }

    fun openInOfficialClient(originalTweet: TwitterTweet) {
        (host as? BaseActivity)?.showIndefiniteFormattedSnackbar(R.string.only_official_twitter_app)?.setAction(MyApplication.formatString(context ?: return, R.string.yes)) {
            val tweet = TwitterTweet.unwrapRetweet(originalTweet)
            activity?.let { TwitterUtils.openTweet(it, tweet) }
        }?.show()
    }

    /**
     * Asks the pager adapter's instantiateItem for the fragment at every index and notifies each
     * ListFragment whose list adapter is a BaseAdapter. Other page types are not touched.
     */
    fun refreshAdapters() {
        val pagerAdapter = (findView(ResourceIds.ViewIds.viewPager) as ViewPager).adapter
        pagerAdapter?.let {
            for (index in 0 until pagerAdapter.count) {
                (((findView(ResourceIds.ViewIds.viewPager) as ViewPager).adapter?.instantiateItem(findView(ResourceIds.ViewIds.viewPager) as ViewPager, index) as? ListFragment)?.listAdapter as? BaseAdapter)?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Reapplies sizes and menu bindings, then refreshes only the nearby pages: header pages close
     * their keyboard, and tweet lists redraw and rebuild their extension views.
     */
    fun refreshPages() {
        applyLayout()
        setupMenuButtons()
        ViewUtils.getNearbyFragments(findView(ResourceIds.ViewIds.viewPager) as ViewPager, AppConstants.nearbyPageRange).forEach { fragment ->
            if (fragment is HeaderFragment) {
                fragment.hideKeyboard()
            } else if (fragment is TweetListFragment) {
                (fragment.listAdapter as? BaseAdapter)?.notifyDataSetChanged()
                fragment.initExtensionViews()
            }
        }
    }

    /**
     * The tweet is deleted only from the dialog's Yes button; No just closes the dialog.
     */
    fun confirmDeleteTweet(tweetId: Long) {
        val context = context ?: return
        AlertDialog.Builder(context).setTitle(MyApplication.formatString(context, R.string.twitter_delete)).setMessage(MyApplication.formatString(context, R.string.twitter_do_you_want_to_delete_this_tweet)).setNegativeButton(MyApplication.formatString(context, R.string.no), null).setPositiveButton(MyApplication.formatString(context, R.string.yes)) { _, _ -> deleteTweet(tweetId) }.show()
    }

    /**
     * Shows a persistent progress snackbar. Both a success and a not-found error end in
     * onTweetDeleted, and any other failure shows the error.
     */
    fun deleteTweet(tweetId: Long) {
        (host as? BaseActivity)?.showPersistentFormattedSnackbar(R.string.deleting_tweet)
        TwitterServiceProvider.statusesService().destroy(tweetId, false).enqueue(object : Callback<Tweet>() {
            override fun failure(exception: TwitterException?) {
                // A tweet that no longer exists counts as deleted.
                val code = ApiError.No_status_found_with_that_ID.code
                if (exception is TwitterApiException && code == exception.errorCode) {
                    onTweetDeleted(tweetId)
                } else {
                    showTwitterError(exception)
                }
            }

            override fun success(result: Result<Tweet>) {
                onTweetDeleted(tweetId)
            }
        })
    }

    /**
     * Removes the tweet from Realm, refreshes the lists and reports the deletion. It also ends the
     * free trial if this was the tweet that earned it.
     */
    fun onTweetDeleted(tweetId: Long) {
        TwitterTweet.deleteTweet(tweetId)
        refreshAdapters()
        (host as? BaseActivity)?.showFormattedSnackbar(R.string.your_tweet_has_been_deleted)
        clearFreeTrialTweet(tweetId)
    }

    /**
     * Does nothing while no trial is active or no trial tweet id is stored. When the deleted tweet
     * is the stored one, the trial end is set to now and the stored id to null, so the trial
     * stops.
     */
    fun clearFreeTrialTweet(tweetId: Long) {
        if (!AppSetting.isPlusFreeTrialEnabled()) {
            return
        }
        val freeTrialTweetId = AppSetting.getSettingLong(AppSetting.SettingKey.plus_free_trial_tweet_id) ?: return
        if (tweetId == freeTrialTweetId) {
            AppSetting.setPlusFreeTrial(java.util.Date().time, null)
        }
    }

    /**
     * Same dialog pattern as confirmDeleteTweet, for a direct message.
     */
    fun confirmDeleteMessage(ownerId: Long, conversationId: Long, messageId: Long) {
        val context = context ?: return
        AlertDialog.Builder(context).setTitle(MyApplication.formatString(context, R.string.twitter_delete)).setMessage(MyApplication.formatString(context, R.string.twitter_do_you_want_to_delete_this_message)).setNegativeButton(MyApplication.formatString(context, R.string.no), null).setPositiveButton(MyApplication.formatString(context, R.string.yes)) { _, _ -> deleteMessage(ownerId, conversationId, messageId) }.show()
    }

    /**
     * Not-found errors also count as deleted, so the local copy is removed either way.
     */
    fun deleteMessage(ownerId: Long, conversationId: Long, messageId: Long) {
        (host as? BaseActivity)?.showPersistentFormattedSnackbar(R.string.deleting_message)
        TwitterServiceProvider.directMessagesService().destroy(messageId, false).enqueue(object : Callback<DirectMessage>() {
            override fun failure(exception: TwitterException?) {
                // A message that no longer exists counts as deleted.
                val code = ApiError.No_direct_message_with_that_ID_found.code
                if (exception is TwitterApiException && code == exception.errorCode) {
                    onMessageDeleted(ownerId, conversationId, messageId)
                } else {
                    showTwitterError(exception)
                }
            }

            override fun success(result: Result<DirectMessage>) {
                onMessageDeleted(ownerId, conversationId, messageId)
            }
        })
    }

    /**
     * Deletes the stored message for the owner and conversation and refreshes the list adapters.
     */
    fun onMessageDeleted(ownerId: Long, conversationId: Long, messageId: Long) {
        TwitterMessage.deleteMessage(ownerId, conversationId, messageId)
        refreshAdapters()
        (host as? BaseActivity)?.showFormattedSnackbar(R.string.this_message_has_been_deleted)
    }

    /**
     * Has no body, so the call in onViewCreated changes nothing.
     */
    fun sendTweetPlaceholder() {
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        // Registered with each view, so it is unregistered with the view.
        regularReceiver?.also { activity?.unregisterReceiver(it) }
        regularReceiver = null
        super.onDestroyView()
        // The view cache is cleared after super, so no cached view outlives the destroyed layout.
        clearViewCache()
    }

    // Looks views up by id once and keeps them until the view is destroyed.
    fun findView(id: Int): View? {
        // A miss is cached as null and looked up again on the next call. Without a root view null
        // is returned and nothing is cached. Ids must be unique in the layout, since only the
        // first match is kept.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    /**
     * Holds the activity weakly. If it has been collected the click does nothing; otherwise the
     * click opens the settings screen.
     */
    private class ActivityClickListener internal constructor(private val weakReference: java.lang.ref.WeakReference<MainActivity>) : View.OnClickListener {
        private val fileList: List<java.io.File>? = null
        constructor(activity: MainActivity) : this(java.lang.ref.WeakReference(activity))

        override fun onClick(view: View) {
            val mainActivity = weakReference.get() ?: return
            mainActivity.openSettings()
        }
    }

    companion object {
        /**
         * Takes no arguments; the fragment reads its setup from the host activity and Realm when
         * its view is created.
         */
        fun newInstance() = NewTweetFragment()
    }

}
