package net.galnoren.android.txiicha.compose

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.github.amlcurran.showcaseview.targets.ViewTarget
import kotlinx.android.synthetic.main.fragment_base.*
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.adapter.FragmentListAdapter
import net.galnoren.android.txiicha.fragment.ColumnFragment
import net.galnoren.android.txiicha.fragment.HeaderActionHost
import net.galnoren.android.txiicha.fragment.MessageFragment
import net.galnoren.android.txiicha.fragment.SearchFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.MenuActiveData
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.receiver.ColumnAddReceiver
import net.galnoren.android.txiicha.util.AdMobHelper
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.BannerAdController
import net.galnoren.android.txiicha.util.ColumnHeader.ActionType
import net.galnoren.android.txiicha.util.ConnectivityHelper
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.txiicha.util.TwitterFriendshipManager
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.showcase.ShowcaseManager
import net.galnoren.android.util.android.showcase.ShowcaseStartListener

class NewTweetFragment : Fragment(), FragmentHost, ClearableView, ShowcaseStartListener {

    private var activityHost: TweetListActions? = null

    private var adapter: FragmentListAdapter? = null

    private var isPreviewLongTapped = false

    private var regularReceiver: ColumnAddReceiver? = null

    var isPrepared = false

    private var mTweetEvent: TwitterTweet? = null

    private var tempPreviewView: View? = null

    private val tempSavedPhotoList = ArrayList<Long>()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is TweetListActions) {
            activityHost = context
        }
    }

    override fun onShowcaseStart() {
        ShowcaseManager.addTarget(ViewTarget(viewPager),
                R.string.welcome_to_this_app, R.string.welcome_to_this_app_text)
        ShowcaseManager.addTarget(ViewTarget(viewPager),
                R.string.contents, R.string.contents_text)
        ShowcaseManager.addTarget(ViewTarget(menuBarInclude),
                R.string.dock, R.string.dock_text)
        ShowcaseManager.addTarget(ViewTarget(viewPager),
                R.string.menu, R.string.menu_text)
        (supportFragmentManager as? ShowcaseStartListener)?.onShowcaseStart()
        // Added after the current page has added its targets, so this step always comes last.
        ShowcaseManager.addTarget(ViewTarget(viewPager),
                R.string.enjoy_this_app, R.string.enjoy_this_app_text)
    }

    fun getColumnKey(fragment: Fragment?): String? {
        return (fragment as? HeaderActionHost)?.getColumnKey()
    }

    /**
     * Returns the fragment currently shown in the pager, not a fragment manager.
     */
    override val supportFragmentManager: Fragment
        get() {
            return ViewUtils.getCurrentFragment(viewPager)
        }

    val currentColumnKey: String?
        get() = getColumnKey(supportFragmentManager)

    fun setMenuItemActive(menuItemView: View, isActive: Boolean) {
        val colorId = if (isActive) R.color.twitter_link_blue else R.color.icon_gray
        // A detached fragment has no context, and the item is left uncolored.
        val ctx = context ?: return
        val color = ContextCompat.getColor(ctx, colorId)
        // An icon tagged "profile" keeps its own colors and only its label is tinted.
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
        val pager = viewPager
        // A page that is not a HeaderActionHost yields a null key, and the menu colors are left
        // unchanged.
        val columnKey = getColumnKey((pager.adapter as? FragmentListAdapter)?.getItem(position))
        columnKey?.apply {
            // 有効なカラムの色を変える
            Logger.logDebug("#PAGER page selected: $columnKey")
            val menuActiveDataList = MenuActiveData.findByOwnerId(TwitterRealmHelper.getLatestUserId())
            val menuBarViews = getMenuBarViews()
            // Entries and menu bar views are paired by index, so the bar must hold at least as
            // many views as there are entries for the latest user.
            for ((index, item) in menuActiveDataList.withIndex()) {
                // Exactly the entries whose column key matches the selected page are highlighted;
                // all others are reset to gray.
                val isActive = columnKey == item.column_data?.key
                val menuItemView = menuBarViews[index]
                setMenuItemActive(menuItemView, isActive)
            }
        }
    }

    fun applyPageFilter(position: Int) {
        // Only the first page has its header left action cleared.
        if (position == 0) {
            val pager = viewPager
            (pager.adapter as? FragmentListAdapter)?.getItem(position)?.apply {
                (this as? HeaderActionHost)?.setHeaderLeftAction(ActionType.none)
            }
        }
    }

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
        // Without an activity the adapter stays null, and the pager is later given a null adapter.
        val fm = activity?.supportFragmentManager ?: return
        adapter = FragmentListAdapter(
                fm,
                AppConstants.getRefreshIntervalSeconds(),
                AppConstants.getMaxRetryCount())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_base, container, false)
    }

    fun verifyAccount() {
        MyApplication.getInstance(context ?: return).dialectConverter.getCurrent() ?: return
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On restore this returns before any setup, so no columns are reopened, no listeners are
        // attached and no receiver is registered on that path.
        if (savedInstanceState != null) {
            return
        }
        setupAdBanner()
        verifyAccount()

        subMenuBarInclude.visibility = View.GONE
        newTweetBarInclude.visibility = View.GONE
        // Keeps 4 pages on each side of the current one alive, so up to 9 pages stay created.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = adapter
        setupPageListener()
        // 取得したタブをすべて追加
        val ownerId = TwitterRealmHelper.getLatestUserId()

        // タブが存在する場合はすべて置き換える
        val tabState = (activity as MainActivity).tabState
        if (tabState != null) {
            for (state in tabState.states) {
                openColumn(state.ownerId, state.userId, state.columnId,
                        state.argId, state.argStr, false, state.query)
            }
            // Selected only after every saved tab is opened, so the saved position exists in the
            // adapter.
            viewPager.currentItem = tabState.position
        } else {
            // Fallback order: saved tabs, then the last shown column, then the home timeline of
            // the latest user.
            val lastColumnData = AppSetting.lastColumnData
            if (lastColumnData != null) {
                showColumn(lastColumnData)
            } else {
                openTimelineFragment(ownerId, ownerId, Column.Screen.home.name)
            }
        }
        activityHost?.onDismiss()
        setupMenuButtons()
        // initialize listeners
        initListeners()
        onPauseHook()
        applyLayout()
        registerRegularReceiver()
        // refresh friendship
        refreshFriendships(ownerId)

        Logger.logWarning("APP START FINISHED ------------------------------")
    }

    fun setupAdBanner() {
        val shouldShowAds = BannerAdController.shouldShowAds(activity ?: return)
        // When ads are off the container is hidden and neither the click listener nor the ad load
        // is set up.
        if (!shouldShowAds) {
            ads_banner_container.visibility = View.GONE
            return
        } else {
            ads_banner_container.visibility = View.VISIBLE
        }

        txiicha_pro_ads_banner.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ConnectivityHelper.PurchaseStateHelper.launchPurchaseProcess(activity ?: return, ConnectivityHelper.Pro)
            }

        })

        // Load admob ad view
        AdMobHelper.loadAd(context ?: return, admob_banner_ad_view)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
    }

    /**
     * 引数の条件にマッチするカラムをリロードします。
     * @param columnDataKey カラムID
     * @param newTweetCount 追加されたツイートの数
     */
    fun refreshColumns(columnDataKey: String, newTweetCount: Int) {
        val pager = viewPager
        // Only fragments within the nearby page range are checked; pages farther away get no new
        // count.
        for (fragment in ViewUtils.getNearbyFragments(pager, AppConstants.getNearbyPageRange())) {
            if (fragment is ColumnFragment) {
                val columnController = fragment.getColumnController()
                val targetKey = columnController?.getColumnDataKey()
                if (columnDataKey == targetKey) {
                    fragment.showNewTweetCount(newTweetCount)
                }
            } else if (fragment is SearchFragment) {
                val columnController = fragment.getColumnController()
                val targetKey = columnController?.getColumnDataKey()
                if (columnDataKey == targetKey) {
                    fragment.showNewTweetCount(newTweetCount)
                }
            } else if (fragment is MessageFragment) {
                val messageManager = fragment.getMessageManager()
                val targetKey = messageManager?.getColumnDataKey()
                if (columnDataKey == targetKey) {
                    fragment.reload()
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregister receivers
        regularReceiver?.also { activity?.unregisterReceiver(it) }
        Logger.logWarning("Regular notification receiver unregistered.")
        super.onDestroy()
        // Watched only after super.onDestroy, and skipped when the activity is already gone.
        MyApplication.getRefWatcher(activity ?: return)?.watch(this)
    }

    fun registerRegularReceiver() {
        // Register receiver
        regularReceiver = ColumnAddReceiver(object : ColumnAddReceiver.ColumnAddListener {
            override fun onColumnAdded(columnDataKey: String, newTweetCount: Int) {
                refreshColumns(columnDataKey, newTweetCount)
            }
        })
        val filter = IntentFilter().apply {
            // A null context returns from the whole method here, so the receiver is created but
            // not registered.
            addAction(AppConstants.BroadcastAction.ACTION_BROADCAST_REGULAR_UPDATED.getQualifiedName(context ?: return))
        }
        activity?.registerReceiver(regularReceiver, filter)
        Logger.logWarning("Regular notification receiver registered.")
    }

    fun refreshFriendships(ownerId: Long) {
        // Runs on the calling thread before the background work starts.
        activityHost?.onClearAll()
        val thread = Thread(object : Runnable {
            override fun run() {
                Logger.logDebug("Thread started.")
                Thread.sleep(500)
                // The Realm is opened on this worker thread and closed by use when the block ends,
                // even if refreshIds throws.
                RealmManager.openRealm().use {
                    // friendship
                    val manager = TwitterFriendshipManager(it, activityHost, ownerId, object : ClearableView {
                        override fun clearView() {
                            // The callback arrives on the worker thread, so the view is cleared on
                            // the UI thread; if the activity is gone the clear is dropped.
                            activity?.runOnUiThread(object : Runnable {
                                override fun run() {
                                    this@NewTweetFragment.clearView()
                                }
                            })
                        }
                    })
                    manager.refreshIds()
                }
                Logger.logDebug("TwitterFriendshipManager updated.")

                // Info updates are checked only once a tutorial time has been stored, and the
                // check still runs on the worker thread.
                if (AppSetting.getValue(AppSetting.SettingKey.last_tutorial_at).isNotBlank()) {
                    checkInfoUpdate()
                }
            }
        })
        thread.start()
    }

    companion object {
        fun newInstance() = NewTweetFragment()
    }

}
