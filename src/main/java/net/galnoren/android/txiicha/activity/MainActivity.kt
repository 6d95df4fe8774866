/*
 * Hosts the app's main screen: one container holds whichever fragment is on top (terms agreement,
 * login, the tweet columns, settings or the dock editor), and nearly every callback here looks
 * that fragment up again through currentFragment() and forwards to it. Start-up runs onCreate,
 * then setupCore, setContentView and initViews, which ends in checkAuthentication choosing the
 * first fragment from Realm state and locking or unlocking the drawer. Tweet and list callbacks
 * first log an analytics event with the column id, then act only when NewTweetFragment is on top.
 * Mutable state is shared in pairs: the back-key handler across onKeyDown, onKeyUp and
 * onLongPressBack, and the warning image's tag across its click listener and onEnabledChanged.
 */
package net.galnoren.android.txiicha.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.app.ListFragment
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import com.google.android.vending.licensing.LicenseCheckerCallback
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterApiException
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import de.hdodenhof.circleimageview.CircleImageView
import io.realm.Sort
import kotlinx.android.synthetic.main.activity_main.*
import net.galnoren.android.fabric.twitter.ResponseHeaders
import net.galnoren.android.fabric.twitter.Tweet
import net.galnoren.android.fabric.twitter.TweetMode
import net.galnoren.android.fabric.twitter.TwitterServiceProvider
import net.galnoren.android.fabric.twitter.UserProfile
import net.galnoren.android.txiicha.TabState
import net.galnoren.android.txiicha.adapter.FragmentListAdapter
import net.galnoren.android.txiicha.font.FontAdapter
import net.galnoren.android.txiicha.font.FontData
import net.galnoren.android.txiicha.compose.AgreementFragment
import net.galnoren.android.txiicha.compose.FragmentHost
import net.galnoren.android.txiicha.compose.MenuSettingFragment
import net.galnoren.android.txiicha.compose.NewTweetFragment
import net.galnoren.android.txiicha.compose.TwitterLoginFragment
import net.galnoren.android.txiicha.fragment.ProfileResource
import net.galnoren.android.txiicha.fragment.setting.SettingsFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ModelCallback
import net.galnoren.android.txiicha.listener.Refreshable
import net.galnoren.android.txiicha.listener.Scrollable
import net.galnoren.android.txiicha.listener.Toggleable
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.Authentication
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.service.NotificationServiceStarter
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.setting.option.ScrollDirection
import net.galnoren.android.txiicha.util.AdConsentConfig
import net.galnoren.android.txiicha.util.AnalyticsHelper
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.BannerAdController
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.ConsentHelper
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.txiicha.util.PlusBillingManager
import net.galnoren.android.txiicha.util.PurchaseStateHelper
import net.galnoren.android.txiicha.util.ThemeMode
import net.galnoren.android.util.FontLoader
import net.galnoren.android.util.InAppBilling
import net.galnoren.android.util.NumberFormatter
import net.galnoren.android.util.Preferences
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.WebUrls
import net.galnoren.android.util.android.AppUtils
import net.galnoren.android.util.android.FavoonHelper
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.IntentUtil
import net.galnoren.android.util.android.KeyboardVisibilityNotifier
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.ResourceUtils
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.showcase.ShowcaseFinishListener
import net.galnoren.android.util.android.showcase.ShowcaseManager
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.util.twitter.ApiError
import net.galnoren.android.util.twitter.TweetLink
import net.galnoren.android.util.twitter.TwitterUtils
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Implements the listener interfaces so fragments and adapters can call back into the activity;
 * none of these callbacks keeps a fragment reference, so each acts on whatever is on top when it
 * runs.
 */
class MainActivity : BaseActivity(),
        TweetListActions,
        ModelCallback,
        Toggleable,
        Refreshable,
        Scrollable,
        TweetActionListener,
        ShowcaseStartListener,
        ShowcaseFinishListener {

    /**
     * Set in initViews whenever getIntent() returns an intent. onDismiss reads it to replay that
     * launch intent through onNewIntent.
     */
    private var hasStartIntent: Boolean = false

    /**
     * Created in setupCore, so it is null before onCreate. It is paused and resumed both by the
     * lifecycle and by keyboard visibility through setBannerPaused.
     */
    var bannerAdController: BannerAdController? = null
        private set

    /**
     * Only assigned in onCreate, from the "param" parcelable that onSaveInstanceState writes;
     * stays null on a fresh start.
     */
    var tabState: TabState? = null
        private set

    /**
     * Non-null only while a back key is held and the long-press runnable is still pending. onKeyUp
     * treats non-null as a short press; onLongPressBack clears it so the matching key-up does
     * nothing more.
     */
    private var handler: Handler? = null

    /**
     * A single instance, so removeCallbacks in onKeyUp cancels exactly the runnable that onKeyDown
     * posted.
     */
    private val longPressRunnable = Runnable { onLongPressBack() }

    /**
     * showFragment adds fragments on top of the container without replacing the other tags, so
     * several can share this id; FragmentManager resolves the id to the one added last. Every
     * routing method in this class relies on this lookup.
     */
    open fun currentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.mainRelativeLayout)
    }

    /**
     * Posting with a zero delay runs the work on a later main-loop pass, after the caller (for
     * example the drawer item handler) has returned. The top fragment gets the start event first,
     * then the showcase starts and AppConstants.currentTutorialAt is stored under
     * last_tutorial_at.
     */
    override fun onShowcaseStart() {
        val handler = Handler()
        handler.postDelayed({
            (currentFragment() as? ShowcaseStartListener)?.onShowcaseStart()

            ShowcaseManager.startShowcase(this@MainActivity)
            AppSetting.writeSettingValue(AppSetting.SettingKey.last_tutorial_at,
                    AppConstants.currentTutorialAt.toString())
        }, 0L)
    }

    override fun onShowcaseFinished() {
        // Only shows a snackbar; nothing here restores or changes fragment state.
        showFormattedSnackbar(R.string.slide_these_messages)
    }

    fun handleBack(): Boolean {
        // Returns true when the current fragment consumed the back action. NewTweetFragment counts
        // only if a panel was actually closed; SettingsFragment always consumes it, going back a page.
        val fragment = currentFragment()
        // Any other fragment type, or no fragment at all, falls through and returns false.
        when {
            fragment is NewTweetFragment -> if (fragment.hideNewTweetBar()) {
                return true
            }
            fragment is SettingsFragment -> {
                fragment.goToPreviousPage()
                return true
            }
        }
        return false
    }

    override fun onClearAll() {
        // The consumed/not-consumed result is discarded here.
        handleBack()
    }

    override fun onReload() {
        (currentFragment() as? NewTweetFragment)?.goToFirstPage()
    }

    /**
     * Each safe cast is a no-op when the top fragment is of another type.
     */
    override fun onSelectionCleared() {
        (currentFragment() as? NewTweetFragment)?.navigateBack()
        (currentFragment() as? SettingsFragment)?.goToPreviousPage()
    }

    override fun onTweetIdRemoved(tweetId: Long) {
        (currentFragment() as? NewTweetFragment)?.confirmDeleteTweet(tweetId)
    }

    // Nothing reports a keyword change to the activity.
    override fun onKeywordChanged(keyword: String) {}

    /**
     * showFragmentOrCurrent removes the fragment on top, and checkAuthentication then adds the
     * next screen from stored state (agreement, base or login).
     */
    override fun refresh() {
        showFormattedSnackbar(R.string.thank_you_for_accepting)
        showFragmentOrCurrent()
        checkAuthentication()
    }

    /**
     * Acts only while TwitterLoginFragment is on top. It fetches the active session's user
     * profile, stores the account and user, then swaps the screen; with the top fragment of any
     * other type, nothing happens.
     */
    override fun scrollToTop() {
        val session = TwitterCore.getInstance().sessionManager.activeSession
        val twitterService = TwitterServiceProvider.usersService()
        (currentFragment() as? TwitterLoginFragment)?.let {
            it.showProgress()

            twitterService.show(session.userId, null, true).enqueue(object : Callback<UserProfile>() {

                override fun success(result: Result<UserProfile>?) {
                    // A null result returns before anything is stored or any fragment is swapped.
                    result ?: return
                    val realm = RealmManager.getRealm()
                    // One timestamp is passed for both time arguments of Authentication;
                    // checkAuthentication later orders accounts by actived_at, descending.
                    val timestamp = TimeUtils.now()
                    val authToken = session.authToken
                    val rateLimitRemaining = ResponseHeaders.getRateLimitRemaining(result.response)
                    // Authentication, TwitterUser and the default menus are written in one Realm
                    // transaction, so they are committed together; an exception inside cancels the
                    // whole write.
                    realm.executeTransaction {
                        val authentication = Authentication(
                                session.userId,
                                timestamp,
                                timestamp,
                                session.userName,
                                authToken.token,
                                authToken.secret)
                        realm.insertOrUpdate(authentication)

                        val user = TwitterUser(
                                session.userId,
                                ResponseHeaders.getLastModified(result.response),
                                result.data)
                        realm.insertOrUpdate(user)
                        RealmManager.createDefaultMenus(realm, session.userId, user)
                    }
                    // Order matters: the login fragment is removed first, then checkAuthentication
                    // now finds an Authentication row and adds NewTweetFragment with the drawer
                    // unlocked.
                    showFragmentOrCurrent()
                    checkAuthentication()
                }

                override fun failure(error: TwitterException?) {
                    // On failure nothing is stored and the login fragment stays on top.
                    logAndShowMessage(error?.message)
                }
            })
        }
    }

    /**
     * Removal of any fragment with the same tag and the addition happen in one transaction, so a
     * tag never appears twice; fragments with other tags stay in the container underneath.
     * commit() runs later on the main thread, which is why callers that inspect currentFragment()
     * afterwards post to a Handler first.
     */
    open fun showFragment(fragment: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        val currentFragment = supportFragmentManager.findFragmentByTag(tag)
        if (currentFragment != null) transaction.remove(currentFragment)
        transaction.add(R.id.mainRelativeLayout, fragment, tag)
        transaction.commit()
    }

    /**
     * Three outcomes: terms not agreed shows the agreement screen and locks the drawer; at least
     * one stored account shows the base screen and unlocks it; no account shows login and locks
     * it.
     */
    fun checkAuthentication() {
        val showLoginFragment: Boolean

        if (RealmManager.hasUnagreedTerms()) {
            showFragment(AgreementFragment.newInstance(), "agreement")
            showLoginFragment = true
        } else {
            // Sorting by actived_at descending puts the most recently activated account first,
            // which the greeting falls back to through resultsList[0].
            val results = RealmManager.getRealm()
                    .where(Authentication::class.java)
                    .sort(Authentication.Column.actived_at.name, Sort.DESCENDING)
                    .findAll()

            val resultsList = results.toList()

            if (!resultsList.isEmpty()) {
                // The current user is saved through SaveUserTransaction before the base screen is
                // built; with no current user this step is skipped.
                TwitterRealmHelper.getCurrentUser()?.let {
                    val realm = RealmManager.getRealm()
                    realm.executeTransaction(SaveUserTransaction(it, realm))
                }
                showFragment(NewTweetFragment.newInstance(), "base")
                // Schedules the notification service check 100 ms later rather than starting it
                // here.
                onRefresh()

                // Read again after the transaction above; it may be null even though accounts
                // exist, which the greeting handles.
                val user = TwitterRealmHelper.getCurrentUser()
                // With the boot greeting turned off, only the greeting is skipped; the
                // navigation header, promotion tweet and drawer-lock steps below run either way.
                // Posted so the snackbar is shown after the base fragment transaction queued
                // above.
                if (SettingValue.isCurrentOn(this, SettingHelper.ToggleSetting.greeting_message_on_boot.name)) Handler().post {
                    if (user == null) {
                        // Fallback greeting, using the stored user_name of the most recently
                        // activated account with an "@" in front.
                        showFormattedSnackbar(R.string.hello_who,
                                "@" + resultsList[0].user_name)
                    } else {
                        showFormattedSnackbar(R.string.hello_who, user.name.toString())
                    }
                }
                showNavigationHeader()
                showPromotionTweet()
                showLoginFragment = false
            } else {
                showFragment(TwitterLoginFragment.create(), "login")
                showLoginFragment = true
            }
        }

        // true locks the drawer closed (agreement and login), false unlocks it (base screen).
        setDrawerLocked(showLoginFragment)
    }

    /**
     * Does nothing unless a promotion tweet id is stored and the free trial is enabled. The tweet
     * is looked up asynchronously; only the "No status found" API error changes stored state,
     * through setPlusFreeTrial with the current time and null.
     */
    fun showPromotionTweet() {
        val tweetId = AppSetting.getSettingLong(AppSetting.SettingKey.plus_free_trial_tweet_id) ?: return
        if (!AppSetting.isPlusFreeTrialEnabled()) return

        TwitterServiceProvider.statusesService().show(
                TweetMode.extended.name,
                tweetId, false, true, true)
                .enqueue(object : Callback<Tweet>() {
                    override fun failure(e: TwitterException?) {
                        val noStatusCode = ApiError.No_status_found_with_that_ID.code
                        // Only a TwitterApiException whose error code matches that ApiError takes
                        // this branch; network errors and other API errors go to the generic
                        // message below.
                        if (e is TwitterApiException && noStatusCode == e.errorCode) {
                            AppSetting.setPlusFreeTrial(Date().time, null)
                            showFormattedSnackbar(R.string.promotions_tweet_can_not_be_found)

                            Logger.logDebug("The promotion tweet was found.")
                        } else {
                            logAndShowMessage(e?.message)
                        }
                    }

                    override fun success(result: Result<Tweet>?) {
                        // A successful lookup only logs; no state changes.
                        Logger.logDebug("The promotion tweet found.")
                    }
                })
    }

    /**
     * Dispatches on the intent action. The three notification actions are compared with names
     * qualified through this context. Every branch that opens something needs NewTweetFragment on
     * top; with any other fragment the intent is dropped.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent ?: return

        when {
            // Missing owner or user id extras become 0L. The column id extra is passed as read, so
            // it may be null.
            intent.action == AppConstants.BroadcastAction.ACTION_NOTIFY_STREAM_ON_NOTIFICATION.getQualifiedName(this) -> (currentFragment() as? NewTweetFragment)?.let { fragment ->
                fragment.openColumn(
                        intent.getLongExtra(AppConstants.ColumnArgKey.owner_id.name, 0L),
                        intent.getLongExtra(AppConstants.ColumnArgKey.user_id.name, 0L),
                        intent.getStringExtra(AppConstants.ColumnArgKey.column_id.name))
            }
            intent.action == AppConstants.BroadcastAction.ACTION_NOTIFY_REGULAR_ON_NOTIFICATION.getQualifiedName(this) -> {
                val columnDataKey = intent.getStringExtra(AppConstants.ColumnExtraKey.column_data_key.name)

                // Returns without opening anything when no ColumnData matches the key from the
                // extra.
                val columnData = ColumnData.findByKey(columnDataKey) ?: return
                (currentFragment() as? NewTweetFragment)?.let {
                    // Reopens the column exactly as stored: owner, user, column key, id and string
                    // arguments, and query, with false passed for the sixth argument.
                    it.openColumn(columnData.owner_id,
                            columnData.user_id,
                            columnData.column_key,
                            columnData.arg_id,
                            columnData.arg_str,
                            false,
                            columnData.query)
                }
            }
            intent.action == AppConstants.BroadcastAction.ACTION_NOTIFY_GIFT_ON_NOTIFICATION.getQualifiedName(this) -> {
                // Gift notifications only bring the app to the front.
            }
            // VIEW and the two SEND actions share the handlers that the launch intent also reaches
            // through onDismiss.
            intent.action == Intent.ACTION_VIEW -> openIntentUrl(intent)
            intent.action == Intent.ACTION_SEND -> handleSendIntent(intent)
            intent.action == Intent.ACTION_SEND_MULTIPLE -> handleSendMultipleIntent(intent)
        }
    }

    /**
     * getIntent() still returns the launch intent, because onNewIntent here never calls setIntent;
     * so this replays the original intent, not later ones.
     */
    override fun onDismiss() {
        if (hasStartIntent) {
            onNewIntent(intent)
        }
    }

    /**
     * setContentView must come before initViews, because initViews reaches views through the
     * synthetic properties. tabState is restored from the bundle before the views are initialised.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupCore()

        setContentView(R.layout.activity_main)

        if (savedInstanceState != null) tabState = savedInstanceState.getParcelable<TabState>("param")

        initViews(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Pauses ads together with the activity; resumed in onResume.
        bannerAdController?.onPause()
    }

    override fun onResume() {
        super.onResume()
        bannerAdController?.onResume()
        // Runs on every resume; startPurchaseCheck itself decides whether a check is due.
        startPurchaseCheck()
    }

    /**
     * checked true pauses the banner and false resumes it; registerKeyboardListener passes
     * keyboard visibility, so the banner is paused while the keyboard is shown.
     */
    open fun setBannerPaused(checked: Boolean) {
        if (checked) {
            bannerAdController?.onPause()
        } else {
            bannerAdController?.onResume()
        }
    }

    fun setupVersionText() {
        AppUtil.setAppTitle(applicationContext, versionTextView)
    }

    fun setupCore() {
        // Creates the banner controller after AppUtil.setupActivity, so bannerAdController is set
        // before any lifecycle callback uses it.
        Logger.logInfo("APP STARTING ------------------------------")

        AppUtil.setupActivity(this)

        bannerAdController = BannerAdController(this)
    }

    /**
     * The drawer is set up before checkAuthentication, because that call updates the navigation
     * header and sets the drawer lock mode.
     */
    fun initViews(savedInstanceState: Bundle?) {
        setupDrawer()
        setupVersionText()
        checkAuthentication()
        registerKeyboardListener()

        // Tapping the warning hides it and sets the tag to false, which onEnabledChanged reads to
        // keep it hidden until that tag is set back to true.
        warning_too_many_characters_image_view.setOnClickListener {
            warning_too_many_characters_image_view.tag = false
            warning_too_many_characters_image_view.visibility = View.INVISIBLE
        }

        if (intent != null) this.hasStartIntent = true
    }

    /**
     * The callbacks may arrive off the main thread, so each message is posted through
     * runOnUiThread. An allowed license does nothing.
     */
    fun checkLicense() {
        val applicationContext = applicationContext
        AppUtil.checkLicense(applicationContext, object : LicenseCheckerCallback {
            override fun dontAllow(reason: Int) {
                runOnUiThread { logAndShowMessage("License Error: Don't allow. reason: " + reason) }
            }

            override fun applicationError(errorCode: Int) {
                runOnUiThread { logAndShowMessage("License Error. errorCode: " + errorCode) }
            }

            override fun allow(reason: Int) {}
        })
    }

    /**
     * The Timer runs its task on its own background thread after 50 ms, so checkLicense and
     * queryPurchases are called off the main thread. A new Timer is created for each resume on
     * which a check is required.
     */
    fun startPurchaseCheck() {
        if (PurchaseStateHelper.isCheckRequired(this)) {
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    checkLicense()

                    // The helper may be null; in that case purchases are not queried, but the
                    // license check above still runs.
                    val billing = MyApplication.getInstance(this@MainActivity).getNotificationHelper()
                    billing?.queryPurchases()
                }
            }, 50)
        }
    }

    /**
     * The 100 ms delayed post runs the notification service check after the current work on the
     * main thread has finished.
     */
    fun onRefresh() {
        val handler = Handler()
        handler.postDelayed({
            NotificationServiceStarter.startNotificationServiceIfNeeded(this@MainActivity)
        }, 100L)
    }

    override fun onCreateView(parent: View?, name: String?, context: Context?, attrs: AttributeSet?): View? {
        return super.onCreateView(parent, name, context, attrs)
    }

    fun registerKeyboardListener() {
        // Forwards keyboard visibility straight to setBannerPaused.
        KeyboardVisibilityNotifier.addKeyboardVisibilityListener(this, object : KeyboardVisibilityNotifier.KeyboardVisibilityCallback {
            override fun onKeyboardVisibilityChanged(visible: Boolean) {
                this@MainActivity.setBannerPaused(visible)
            }
        })
    }

    /**
     * With confirmation on, an indefinite snackbar asks first, and only its yes action calls the
     * base onBackPressed; with confirmation off, the base onBackPressed runs at once. This class's
     * own back handling is bypassed both ways.
     */
    fun confirmQuit() {
        if (SettingValue.isCurrentOn(this@MainActivity, SettingHelper.ToggleSetting.confirmation_quit.name)) {
            showIndefiniteFormattedSnackbar(R.string.quit_this_app_q)
                    .setAction(MyApplication.formatString(this@MainActivity, R.string.yes)) { super.onBackPressed() }
                    .show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The drawer's quit item goes through this open hook, so a subclass can change how quitting is
     * reached.
     */
    open fun onBackPressedAction() {
        confirmQuit()
    }

    fun onReloadAll() {
        (currentFragment() as? NewTweetFragment)?.refreshAdapters()
    }

    /**
     * Back is handled in priority order: close an open drawer, then hide the font panel, then let
     * the top fragment go back. NewTweetFragment tries navigateBack, then handleBack, and asks to
     * quit only if neither consumed it. SettingsFragment always steps back and never quits. Any
     * other fragment asks to quit, and with no fragment nothing happens.
     */
    fun handleBackKey() {
        if (drawer_layout.isDrawerOpen(navigation_view)) {
            drawer_layout.closeDrawers()
        } else if (font_relative_layout.visibility == View.VISIBLE) {
            // Hiding the font panel here does not run the cancel button's typeface restore.
            font_relative_layout.visibility = View.GONE
        } else {
            val fragment = currentFragment()

            if (fragment != null) {
                if (fragment is NewTweetFragment) {
                    if (fragment.navigateBack()) return

                    if (handleBack()) return
                } else if (fragment is SettingsFragment) {
                    handleBack()
                    return
                }

                confirmQuit()
            }
        }
    }

    /**
     * Runs once the long-press timeout passes with back still held. Clearing handler makes the
     * following key-up skip handleBackKey, so a long press with the setting off does nothing at
     * all.
     */
    fun onLongPressBack() {
        handler = null

        if (SettingValue.isCurrentOn(this, SettingHelper.ToggleSetting.long_press_back_button_quit.name)) confirmQuit()
    }

    /**
     * Only a back key-down not flagged as a long press arms the timer, using the system long-press
     * timeout. Example: with a 500 ms timeout, releasing at 300 ms cancels the runnable in
     * onKeyUp; holding past 500 ms runs onLongPressBack.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && KeyEvent.KEYCODE_BACK == event.keyCode && !event.isLongPress) {
            handler = Handler()
            handler?.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Back key-ups always return true, so the framework's default key-up handling never calls
        // onBackPressed; all back behaviour goes through handleBackKey or onLongPressBack.
        if (event != null && KeyEvent.KEYCODE_BACK == event.keyCode) {
            // handler is non-null only for a short press that is still pending, so this is where a
            // short press becomes handleBackKey.
            if (handler != null) {
                handler?.removeCallbacks(longPressRunnable)
                handler = null
                handleBackKey()
            }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Removes the given fragment, by default the one currently shown.
     */
    fun showFragmentOrCurrent(fragment: Fragment? = currentFragment()) {
        // commit() is asynchronous, so currentFragment() still returns the removed fragment until
        // the transaction runs; setChecked and onSettingsChanged post to a Handler for that
        // reason.
        fragment?.let {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(it)
            transaction.commit()
        }

    }

    /**
     * The billing helper sees every result first, then the top fragment gets it; fragments get
     * results only through this manual forward. A null data intent counts as no show_setting
     * request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val billing = MyApplication.getInstance(this).getNotificationHelper()
        billing?.handleActivityResult(this, requestCode, resultCode, data)

        val fragment = currentFragment()

        fragment?.onActivityResult(requestCode, resultCode, data)

        // An image viewer that returned OK with the show_setting extra set to true opens the
        // extension settings page.
        if (AppConstants.RequestCode.image_viewer.code == requestCode && Activity.RESULT_OK == resultCode) {
            if (data?.getBooleanExtra(AppConstants.ShowSettingAction.show_setting.name, false) ?: false) {
                openExtensionSettings()
            }
        }
    }

    /**
     * Logs click_listitem_tweet with the source column, then opens a tweet_detail column for
     * tweetId under the latest user id; userId may be null and is passed through as is.
     */
    override fun onIdsChanged(userId: Long?, tweetId: Long, fromColumnId: String?) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_listitem_tweet, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.let { fragment ->
            fragment.openColumn(
                    TwitterRealmHelper.getLatestUserId(),
                    userId,
                    Column.Screen.tweet_detail.name, tweetId)
        }
    }

    /**
     * Logs click_listitem_list, then opens a list_tweets column with listId as its argument under
     * the latest user id.
     */
    override fun onIdsRemoved(userId: Long?, listId: Long, fromColumnId: String?) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_listitem_list, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.let { fragment ->
            fragment.openColumn(
                    TwitterRealmHelper.getLatestUserId(),
                    userId,
                    Column.Screen.list_tweets.name, listId)
        }
    }

    /**
     * Logs click_tweet_reply and starts a reply to the tweet at the given list position.
     */
    override fun onTweetActionAt(originalTweet: TwitterTweet, fromColumnId: String?, position: Int) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_tweet_reply, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.startReply(position, originalTweet)
    }

    /**
     * Logs click_tweet_retweet and hands the tweet to the fragment's retweet handling.
     */
    override fun onTweetAction(originalTweet: TwitterTweet, fromColumnId: String?) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_tweet_retweet, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.onRetweetClick(originalTweet)
    }

    /**
     * Logs click_tweet_like and hands the tweet to onLikeClick.
     */
    override fun onTweetRemoved(originalTweet: TwitterTweet, fromColumnId: String?) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_tweet_like, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.onLikeClick(originalTweet)
    }

    /**
     * Logs click_tweet_like_and_retweet and runs both actions through likeAndRetweet.
     */
    override fun onTweetCopy(originalTweet: TwitterTweet, fromColumnId: String?) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_tweet_like_and_retweet, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.likeAndRetweet(originalTweet)
    }

    /**
     * Logs click_tweet_quote and starts a quote of the tweet at the given position.
     */
    override fun onTweetRemovedAt(originalTweet: TwitterTweet, fromColumnId: String?, position: Int) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_tweet_quote, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.quoteTweet(position, originalTweet)
    }

    /**
     * Logs click_tweet_avatar and opens the profile of the tweet's author through openUserProfile.
     */
    override fun onTweetDelete(originalTweet: TwitterTweet, fromColumnId: String?) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_tweet_avatar, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.openUserProfile(originalTweet)
    }

    /**
     * Logs click_tweet_pre_view and passes the id to showProfile.
     */
    override fun onTweetIdAction(tweetId: Long, fromColumnId: String?) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_tweet_pre_view, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.showProfile(tweetId)
    }

    /**
     * Maps the target screen to an analytics event, for example followers to
     * click_profile_followers; any screen not listed logs click_profile_unknown. The label is
     * always the profile screen name, and a user column is then added for twitterUser.
     */
    override fun onUserColumnChanged(twitterUser: TwitterUser, toColumnKey: Column.Screen) {
        val clickEvent = when (toColumnKey) {
            Column.Screen.tweets -> AnalyticsHelper.AnalyticsEvent.click_profile_tweets
            Column.Screen.following -> AnalyticsHelper.AnalyticsEvent.click_profile_following
            Column.Screen.followers -> AnalyticsHelper.AnalyticsEvent.click_profile_followers
            Column.Screen.likes -> AnalyticsHelper.AnalyticsEvent.click_profile_likes
            Column.Screen.mentions -> AnalyticsHelper.AnalyticsEvent.click_profile_mentions
            Column.Screen.quoted_tweets -> AnalyticsHelper.AnalyticsEvent.click_profile_quoted_tweets
            else -> AnalyticsHelper.AnalyticsEvent.click_profile_unknown
        }
        AnalyticsHelper.logEventWithLabel(this,
                clickEvent, Column.Screen.profile.name)

        (currentFragment() as? NewTweetFragment)?.addUserColumn(twitterUser, toColumnKey)
    }

    /**
     * Logs click_listitem_user and adds a column of the given screen for userId.
     */
    override fun onColumnUpdate(userId: Long, fromColumnId: String, toColumnKey: Column.Screen) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_listitem_user, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.addColumn(userId, toColumnKey)
    }

    override fun onRangeChanged(first: Long, second: Long) {
    }

    /**
     * Removes the top fragment (for example the dock editor), then posts so the removal has
     * committed before the new top fragment is checked. Menu buttons are rebuilt only when
     * NewTweetFragment is now on top, and the snackbar shows only when visible is true.
     */
    override fun setChecked(visible: Boolean) {
        showFragmentOrCurrent()

        Handler().post {
            val currentFragment = currentFragment()
            if (currentFragment is NewTweetFragment) {
                if (visible) showFormattedSnackbar(R.string.dock_updated)
                currentFragment.setupMenuButtons()
            }
        }
    }

    /**
     * Removes the top fragment and unlocks the drawer, which showSettingsFromMain had locked.
     * After the removal commits, a save restarts the notification service check and shows a
     * snackbar; refreshAll runs either way.
     */
    fun onSettingsChanged(saved: Boolean = false, restart: Boolean = false) {
        showFragmentOrCurrent()
        setDrawerLocked(false)
        Handler().post {
            if (saved) {
                NotificationServiceStarter.startNotificationServiceIfNeeded(this@MainActivity)

                showFormattedSnackbar(R.string.settings_saved)
            }

            refreshAll()
        }
    }

    /**
     * Opens the dock editor for the column's data key under the "edit_dock" tag, which replaces
     * any editor already open.
     */
    override fun onOptionChanged(appTwitterManager: ColumnController) {
        showFragment(MenuSettingFragment.newInstance(appTwitterManager.columnDataKey), "edit_dock")
        AnalyticsHelper.logEventWithLabel(this, AnalyticsHelper.AnalyticsEvent.click_add_menu, appTwitterManager.columnId)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the camera_permission request code is handled. An empty grantResults, as on a
        // cancelled request, counts as denied.
        if (AppConstants.RequestCode.camera_permission.code == requestCode) {
            when {
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> (currentFragment() as? NewTweetFragment)?.openImagePicker()
                else -> showFormattedSnackbar(R.string.grant_permission_required_for_read_external_storage)
            }
        }
    }

    /**
     * Forwards the resource type to the top fragment's openTextFragment.
     */
    override fun onModelChanged(textFragmentType: ProfileResource) {
        (currentFragment() as? NewTweetFragment)?.openTextFragment(textFragmentType)
    }

    /**
     * Logs click_notification_user and opens a profile column for userId under the latest user id.
     */
    override fun onTweetIdRemovedWith(userId: Long, fromColumnId: String?) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_notification_user, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.openColumn(TwitterRealmHelper.getLatestUserId(), userId, Column.Screen.profile.name)
    }

    /**
     * Logs click_notification_tweet and opens a tweet_detail column for the tweet; the author's id
     * is null when the tweet has no user.
     */
    override fun onTweetEdit(originalTweet: TwitterTweet, fromColumnId: String?) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_notification_tweet, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.let { fragment ->
            fragment.openColumn(
                    TwitterRealmHelper.getLatestUserId(),
                    originalTweet.user?.user_id,
                    Column.Screen.tweet_detail.name, originalTweet.tweet_id)
        }
    }

    /**
     * Same navigation as onTweetEdit, but logged as click_notification_actioned_tweet.
     */
    override fun onTweetFavorite(originalTweet: TwitterTweet, fromColumnId: String?) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_notification_actioned_tweet, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.let { fragment ->
            fragment.openColumn(
                    TwitterRealmHelper.getLatestUserId(),
                    originalTweet.user?.user_id,
                    Column.Screen.tweet_detail.name, originalTweet.tweet_id)
        }
    }

    /**
     * Logs click_feedback, then calls the top fragment's sendFeedback.
     */
    fun onFeedback(fromColumnId: String?) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_feedback, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.sendFeedback()
    }

    /**
     * Logs click_tweet_retweet_people and shows the users who retweeted.
     */
    override fun onTweetRetweet(originalTweet: TwitterTweet, fromColumnId: String?) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_tweet_retweet_people, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.showRetweets(originalTweet)
    }

    /**
     * Logs click_tweet_like_people and hands the tweet to openInOfficialApp.
     */
    override fun onTweetReply(originalTweet: TwitterTweet, fromColumnId: String?) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_tweet_like_people, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.openInOfficialApp(originalTweet)
    }

    /**
     * Logs click_tweet_check_poll and hands the tweet to openInOfficialClient.
     */
    override fun onTweetShare(originalTweet: TwitterTweet, fromColumnId: String?) {
        AnalyticsHelper.logEventWithLabel(this,
                AnalyticsHelper.AnalyticsEvent.click_tweet_check_poll, fromColumnId)

        (currentFragment() as? NewTweetFragment)?.openInOfficialClient(originalTweet)
    }

    /**
     * The tag acts as a one-shot mute. A null tag counts as allowed, so the warning follows
     * enabled. After a tap sets it to false, enabled=true keeps it hidden, and the next
     * enabled=false resets the tag to true. Example: tap, then true (hidden), then false (tag back
     * to true), then true (shown again).
     */
    override fun onEnabledChanged(enabled: Boolean) {
        val warningAllowed = warning_too_many_characters_image_view.tag as? Boolean ?: true
        val showWarning = warningAllowed && enabled

        warning_too_many_characters_image_view.visibility =
                if (showWarning) View.VISIBLE else View.INVISIBLE

        if (!warningAllowed && !enabled) warning_too_many_characters_image_view.tag = true
    }

    /**
     * Parses the intent's data string as a TweetLink. Tweet and share links start a tweet through
     * runActionWithConfirm with the link attached; any other link type is only logged.
     */
    fun openIntentUrl(intent: Intent) {
        val data = intent.dataString
        val link = TweetLink(data)

        when (link.linkType) {
            TweetLink.LinkType.tweet, TweetLink.LinkType.share -> (currentFragment() as? NewTweetFragment)?.let {
                it.runActionWithConfirm(TwitterUtils.TweetAction.tweet, tweetLink = link)
            }
            else -> Logger.logDebug(data)
        }
    }

    fun handleSendIntent(intent: Intent) {
        val sharedTextExtra = intent.getStringExtra(Intent.EXTRA_TEXT)
        val subject = intent.getStringExtra(Intent.EXTRA_SUBJECT)
        // A non-empty subject is put in front of the text with one space, for example subject
        // "News" and text "Read this" give "News Read this"; otherwise the text alone is used and
        // may be null.
        val sharedText = when {
            TextUtil.isNotEmpty(subject) -> subject + " " + sharedTextExtra
            else -> sharedTextExtra
        }
        val extraStream = intent.extras.get(Intent.EXTRA_STREAM)
        // A single EXTRA_STREAM value is turned into a string, parsed as a Uri and wrapped in a
        // one-element list; with no stream, imageUris stays null.
        val imageUris = extraStream?.let { arrayListOf(Uri.parse(it.toString())) }

        Logger.logDebug("imageUris size: " + imageUris?.size)

        (currentFragment() as? NewTweetFragment)
                ?.runActionWithConfirm(TwitterUtils.TweetAction.tweet, accountName = sharedText, pictureUris = imageUris)
    }

    fun handleSendMultipleIntent(intent: Intent) {
        // Passes only the image list; any shared text in a multiple-item send is not read.
        val imageUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)

        (currentFragment() as? NewTweetFragment)
                ?.runActionWithConfirm(TwitterUtils.TweetAction.tweet, pictureUris = imageUris)
    }

    /**
     * Despite the name, this refreshes the top fragment's adapters without scrolling.
     */
    override fun onScrollToTop() {
        (currentFragment() as? NewTweetFragment)?.refreshAdapters()
    }

    /**
     * Settings are reloaded on the application first, so the version text and the fragment's pages
     * read the new values.
     */
    fun refreshAll() {
        MyApplication.getInstance(this).reloadSettings()

        setupVersionText()

        (currentFragment() as? NewTweetFragment)?.refreshPages()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unbinds the billing helper's service when the activity is destroyed, if a helper exists.
        val billing = MyApplication.getInstance(this).getNotificationHelper()
        billing?.unbindService()
    }

    /**
     * Opens settings, optionally on the screen named by startIntentKey, and locks the drawer while
     * settings are up; onSettingsChanged unlocks it.
     */
    fun showSettingsFromMain(startIntentKey: String? = null) {
        val fragment = SettingsFragment.newInstance(startIntentKey)
        showFragment(fragment, "settings")

        setDrawerLocked(true)
    }

    fun openSettings() {
        showSettingsFromMain(SettingHelper.SettingScreen.pro_features.name)
    }

    fun openExtensionSettings() {
        showSettingsFromMain(SettingHelper.SettingScreen.txiicha_plus_extensions.name)
    }

    /**
     * Volume keys are caught here before normal dispatch, so a consumed key never changes the
     * volume. Down and up are both routed so that, when scrolling applies, the matching key-up is
     * swallowed as well.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val key = event.keyCode

        when {
            KeyEvent.ACTION_DOWN == event.action -> when (key) {
                KeyEvent.KEYCODE_VOLUME_UP,
                KeyEvent.KEYCODE_VOLUME_DOWN -> if (handleVolumeKey(key)) {
                    return true
                }
            }
            KeyEvent.ACTION_UP == event.action -> when (key) {
                KeyEvent.KEYCODE_VOLUME_UP,
                KeyEvent.KEYCODE_VOLUME_DOWN -> if (handleVolumeKey(key, up = true)) {
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Scrolls the current list with the volume keys.
     *
     * @return true if the key event is consumed
     */
    fun handleVolumeKey(key: Int, up: Boolean = false): Boolean {
        // With the setting off, returning false leaves the volume keys to the system.
        if (!SettingValue.isCurrentOn(this, SettingHelper.ToggleSetting.scroll_by_volume_button.name)) return false

        val fragment = currentFragment()
        if (fragment is FragmentHost) {
            // Only a FragmentHost whose current page is a ListFragment scrolls; other pages return
            // false, and the key changes volume normally.
            val baseFragment = fragment.currentPage() as? ListFragment ?: return false

            val listView = baseFragment.listView
            // An empty list, or one with no child laid out yet, consumes the key without
            // scrolling.
            if (0 >= listView.count) {
                return true

            }
            val c = listView.getChildAt(0) ?: return true
            // Top of the first visible row; 0 means that row is aligned with the top of the list.
            val state = c.top

            // Volume down takes the configured direction and volume up the opposite. With
            // scroll_direction_by_volume_down at 1, down gives +1 (forward one item) and up gives
            // -1; a negative setting reverses both.
            val multiplier = (if (KeyEvent.KEYCODE_VOLUME_DOWN == key) 1 else -1)
            val scrollDirection = ScrollDirection.fromPreference(this, SettingHelper.ValueSetting.scroll_direction_by_volume_down.name)
            val smooth = SettingValue.isCurrentOn(this, SettingHelper.ToggleSetting.scroll_by_volume_button_smooth.name)

            val directionWithMultiplier = multiplier * scrollDirection

            var x = listView.firstVisiblePosition

            // Key-up returns here, consumed but with no movement, so each press scrolls exactly
            // once, on key-down.
            if (up) return true

            // Backward moves go one row back only when the first row is aligned. Example with
            // direction 1 and volume up: first=5 at top -30 snaps back to row 5; first=5 at top 0
            // moves to row 4. Forward always adds, so volume down from first=5 goes to row 6.
            if (directionWithMultiplier < 0) {
                if (state == 0) {
                    x += directionWithMultiplier
                }
            } else {
                x += directionWithMultiplier
            }

            // A negative target, such as moving back from an aligned row 0, skips scrolling but
            // still consumes the key.
            if (x >= 0) {
                if (smooth) {
                    listView.smoothScrollToPositionFromTop(x, 0)
                } else {
                    listView.setSelectionFromTop(x, 0)
                }
            }
            return true
        }
        return false
    }

    fun showExtensionDialog() {
        // The snackbar stays until dismissed, and its yes action opens the extension settings
        // page.
        showIndefiniteFormattedSnackbar(R.string.this_is_an_extension_would_you_like_to_open_extension_settings)
                .setAction(MyApplication.formatString(this@MainActivity, R.string.yes)) { openExtensionSettings() }.show()
    }

    /**
     * Setup navigation drawer.
     */
    fun setupDrawer() {
        // Tapping the header opens the signed-in user's own profile, with the latest user id as
        // both owner and user, but only when NewTweetFragment is on top.
        navigation_view.getHeaderView(0).setOnClickListener {
            (currentFragment() as? NewTweetFragment)?.let { fragment ->
                TwitterRealmHelper.getLatestUserId().let {
                    fragment.openColumn(it, it, Column.Screen.profile.name)
                    drawer_layout.closeDrawers()
                }
            }
        }
        // The credits item is hidden once the package in AppConstants.paidTasksPackage is
        // installed.
        if (AppUtils.isPackageInstalled(this, AppConstants.paidTasksPackage)) {
            navigation_view.menu.findItem(R.id.earn_google_play_credits).isVisible = false
        }

        // Evaluated once at setup; the reset item shows only when consent has been recorded, and
        // resetting restarts the task, which runs this again.
        navigation_view.menu.findItem(R.id.reset_gdpr_consent).isVisible =
                ConsentHelper.hasConsent(this)

        navigation_view.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                val fragment = currentFragment()
                // Menu items act only with NewTweetFragment on top; otherwise false is returned
                // and the drawer stays open.
                if (fragment is NewTweetFragment) {
                    val currentUserId = TwitterRealmHelper.getLatestUserId()

                    when (item.itemId) {
                        R.id.change_color_theme_item -> {
                            toggleTheme()
                        }
                        R.id.change_font_item -> showFontPicker()
                        R.id.changelog_item -> IntentUtil.openUrl(this@MainActivity, WebUrls.changelogUrl())
                        R.id.debug_purchase_txiicha_plus -> {
                            MyApplication.getInstance(this@MainActivity).getNotificationHelper()?.let {
                                it.buyInApp(this@MainActivity, AppConstants.RequestCode.in_app_billing.code,
                                        PlusBillingManager.plusSku())
                            }
                        }
                        R.id.debug_reset_purchase_txiicha_plus -> {
                            AlertDialog.Builder(this@MainActivity)
                                    .setTitle("[DEBUG] RESET TXIICHA+")
                                    .setMessage("ARE YOU SURE YOU WANT TO RESET?")
                                    .setNegativeButton(MyApplication.formatString(this@MainActivity, R.string.no), null)
                                    .setPositiveButton(MyApplication.formatString(this@MainActivity, R.string.yes), DialogInterface.OnClickListener { dialog, whichButton ->
                                        MyApplication.getInstance(this@MainActivity).getNotificationHelper()?.let {
                                            // Consumption finishes through a callback, and
                                            // refreshAll runs through runOnUiThread because it
                                            // touches views.
                                            it.consumePurchaseAsync(PlusBillingManager.plusSku(), object : InAppBilling.ConsumeCallback {
                                                override fun onConsumed(response: Int, productId: String) {
                                                    runOnUiThread(Runnable {
                                                        refreshAll()
                                                    })
                                                }
                                            })
                                        }
                                    }).show()
                        }
                        R.id.debug_reset_txiicha_plus_free_trial_item -> {
                            AlertDialog.Builder(this@MainActivity)
                                    .setTitle("[DEBUG] RESET TXIICHA+ TRIAL")
                                    .setMessage("ARE YOU SURE YOU WANT TO RESET?")
                                    .setNegativeButton(MyApplication.formatString(this@MainActivity, R.string.no), null)
                                    .setPositiveButton(MyApplication.formatString(this@MainActivity, R.string.yes), DialogInterface.OnClickListener { dialog, whichButton ->
                                        AppSetting.setWaitForFreeNext(TimeUtils.getCalendar(13, 5).timeInMillis)
                                        AppSetting.setPlusFreeTrial(TimeUtils.getCalendar(13, 20).timeInMillis, null)
                                        refreshAll()
                                    }).show()
                        }
                        R.id.debug_use_wait_for_free_ticket_item -> {
                            useWaitForFreeTicket()
                        }
                        R.id.earn_google_play_credits -> {
                            IntentUtil.openMarketPage(this@MainActivity, AppConstants.paidTasksPackage)
                        }
                        // Opens the dock editor with no column key, under the same "edit_dock" tag
                        // that onOptionChanged uses.
                        R.id.edit_dock -> showFragment(MenuSettingFragment.newInstance(), "edit_dock")
                        R.id.features_item -> fragment.openColumn(currentUserId, currentUserId, Column.Screen.features.name)
                        R.id.feedback_and_support_us_item -> WebUrls.showFeedbackDialog(this@MainActivity)
                        R.id.help_item -> IntentUtil.openUrl(this@MainActivity, WebUrls.helpUrl())
                        R.id.information_item -> fragment.openColumn(currentUserId, currentUserId, Column.Screen.information.name)
                        R.id.licenses_item -> fragment.openColumn(currentUserId, currentUserId, Column.Screen.licenses.name)
                        R.id.play_sotre_item -> IntentUtil.openOwnMarketPage(this@MainActivity)
                        R.id.quit_item -> onBackPressedAction()
                        R.id.recommended_apps_item -> IntentUtil.openUrl(this@MainActivity, WebUrls.appsUrl())
                        R.id.reset_gdpr_consent -> {
                            resetGdprConsent()
                        }
                        R.id.settings_item -> showSettingsFromMain()
                        R.id.tutorial_item -> onShowcaseStart()
                        R.id.twitter_bookmarks_item -> FavoonHelper.openBookmarks(this@MainActivity)
                        R.id.twitter_home_item -> fragment.openColumn(currentUserId, currentUserId, Column.Screen.home.name)
                        R.id.twitter_lists_item -> fragment.openColumn(currentUserId, currentUserId, Column.Screen.lists.name)
                        R.id.twitter_mentions_item -> fragment.openColumn(currentUserId, currentUserId, Column.Screen.mentions.name)
                        R.id.twitter_messages_item -> fragment.openColumn(currentUserId, currentUserId, Column.Screen.messages.name)
                        R.id.twitter_notifications_item -> fragment.openColumn(currentUserId, currentUserId, Column.Screen.notifications.name)
                        R.id.twitter_profile_item -> fragment.openColumn(currentUserId, currentUserId, Column.Screen.profile.name)
                        R.id.twitter_search_item -> fragment.openColumn(currentUserId, currentUserId, Column.Screen.search.name)
                        R.id.twitter_tweets_item -> fragment.openColumn(currentUserId, currentUserId, Column.Screen.tweets.name)
                        R.id.wait_for_free_item -> {
                            waitForFree()
                        }
                        R.id.website_item -> IntentUtil.openUrl(this@MainActivity, WebUrls.siteUrl())
                    }

                    // Every handled item closes the drawer, including items that switch screens or
                    // show dialogs.
                    drawer_layout.closeDrawers()
                    return true
                }
                return false
            }
        })

        val listener = object : DrawerLayout.DrawerListener {
            // Redraws the header from Realm on each open, so names and counts are current.
            override fun onDrawerOpened(drawerView: View) {
                showNavigationHeader()
            }

            // Runs on every drawer state change, not only on open. It hides both menu bar
            // includes, shows the wait_for_free group only when AppUtil.canUseFeature is false,
            // and sets the item titles again through MyApplication.formatString instead of keeping
            // the menu resource titles.
            override fun onDrawerStateChanged(newState: Int) {
                bigMenuButtonInclude.visibility = View.GONE
                subMenuBarInclude.visibility = View.GONE

                val menu = navigation_view.menu
                menu.setGroupVisible(R.id.wait_for_free_group, !AppUtil.canUseFeature(this@MainActivity))

                val context: Context = this@MainActivity
                with(menu) {
                    findItem(R.id.twitter_profile_item).title = MyApplication.formatString(context, R.string.twitter_profile)
                    findItem(R.id.twitter_tweets_item).title = MyApplication.formatString(context, R.string.twitter_tweets)
                    findItem(R.id.twitter_home_item).title = MyApplication.formatString(context, R.string.twitter_home)
                    findItem(R.id.twitter_search_item).title = MyApplication.formatString(context, R.string.twitter_search)
                    findItem(R.id.twitter_notifications_item).title = MyApplication.formatString(context, R.string.twitter_notifications)
                    findItem(R.id.twitter_mentions_item).title = MyApplication.formatString(context, R.string.twitter_mentions)
                    findItem(R.id.twitter_messages_item).title = MyApplication.formatString(context, R.string.twitter_messages)
                    findItem(R.id.twitter_lists_item).title = MyApplication.formatString(context, R.string.twitter_lists)
                    findItem(R.id.information_item).title = MyApplication.formatString(context, R.string.information)
                    findItem(R.id.features_item).title = MyApplication.formatString(context, R.string.features)
                    findItem(R.id.changelog_item).title = MyApplication.formatString(context, R.string.changelog)
                    findItem(R.id.settings_item).title = MyApplication.formatString(context, R.string.settings)
                    findItem(R.id.change_color_theme_item).title = MyApplication.formatString(context, R.string.change_color_theme)
                    findItem(R.id.change_font_item).title = MyApplication.formatString(context, R.string.change_font)
                    findItem(R.id.help_item).title = MyApplication.formatString(context, R.string.help)
                    findItem(R.id.feedback_and_support_us_item).title = MyApplication.formatString(context, R.string.feedback_support_us)
                    findItem(R.id.licenses_item).title = MyApplication.formatString(context, R.string.licenses)
                    findItem(R.id.play_sotre_item).title = MyApplication.formatString(context, R.string.play_store)
                    findItem(R.id.website_item).title = MyApplication.formatString(context, R.string.website)
                    findItem(R.id.recommended_apps_item).title = MyApplication.formatString(context, R.string.recommended_apps)
                    findItem(R.id.earn_google_play_credits).title = MyApplication.formatString(context, R.string.earn_google_play_credits)
                    findItem(R.id.quit_item).title = MyApplication.formatString(context, R.string.quit_this_app)
                }
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            override fun onDrawerClosed(drawerView: View) {}
        }
        drawer_layout.addDrawerListener(listener)

    }

    /**
     * A stored night theme is switched off; any other stored value switches to night. The app then
     * restarts so the new theme applies.
     */
    fun toggleTheme() {
        val value = if (ThemeMode.night.name == AppSetting.getSettingValue(AppSetting.SettingKey.theme)) "" else ThemeMode.night.name
        AppSetting.writeSettingValue(AppSetting.SettingKey.theme, value)
        AnalyticsHelper.logEventWithLabel(this, AnalyticsHelper.AnalyticsEvent.click_change_theme)
        IntentUtil.restartApp(this)
    }

    /**
     * Confirming clears the stored consent and the non-personalised ad preference, then restarts
     * the task at SplashActivity so consent is asked again.
     */
    fun resetGdprConsent() {
        AlertDialog.Builder(this)
                .setMessage(R.string.reset_gdpr_consent_q)
                .setPositiveButton(R.string.yes) { dialogInterface, which ->
                    ConsentHelper.reset(this)
                    Preferences.clear(this, AdConsentConfig.nonPersonalizedKey)
                    IntentUtil.restartTask(this@MainActivity, SplashActivity::class.java)
                }.setNegativeButton(R.string.no, null).show()
    }

    fun waitForFree() {
        // The callback passed here runs useWaitForFreeTicket.
        PlusBillingManager.showWaitForFree(this) { useWaitForFreeTicket() }
    }

    /**
     * true locks the drawer closed, false unlocks it; the name enabled refers to the lock.
     */
    fun setDrawerLocked(enabled: Boolean) {
        drawer_layout.setDrawerLockMode(if (enabled) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * With no current user, the header is left as it is. Otherwise the banner is requested at
     * size300 and the larger profile image is used, counts go through NumberFormatter, and the
     * protected and verified icons are shown only when their flags are set.
     */
    fun showNavigationHeader() {
        val currentUser = TwitterRealmHelper.getCurrentUser() ?: return

        val navigationViewHeader = navigation_view.getHeaderView(0)
        ImageLoaderHelper.displayImage(TwitterUtils.BannerSize.size300.appendSuffix(currentUser.profile_banner_url),
                navigationViewHeader.findViewById<ImageView>(R.id.user_profile_banner_image_view))
        ImageLoaderHelper.displayImage(TwitterRealmHelper.getBiggerProfileImageUrl(currentUser),
                navigationViewHeader.findViewById<CircleImageView>(R.id.user_icon_image_view))
        navigationViewHeader.findViewById<TextView>(R.id.user_name_text_view).text = currentUser.name

        navigationViewHeader.findViewById<TextView>(R.id.user_screen_name_text_view)
                .text = "@" + currentUser.screen_name
        navigationViewHeader.findViewById<TextView>(R.id.following_count_text_view)
                .text = NumberFormatter.formatNumber(currentUser.friends_count)
        navigationViewHeader.findViewById<TextView>(R.id.followers_count_text_view)
                .text = NumberFormatter.formatNumber(currentUser.followers_count)

        val protectedImageView = navigationViewHeader.findViewById<ImageView>(R.id.protectedImageView)
        protectedImageView.visibility = if (currentUser.is_protected) View.VISIBLE else View.GONE

        val verifiedImageView = navigationViewHeader.findViewById<ImageView>(R.id.verified_image_view)
        verifiedImageView.visibility = if (currentUser.verified) View.VISIBLE else View.GONE
    }

    fun showEnjoyDialog(message: Int) {
        AlertDialog.Builder(this)
                .setTitle(R.string.enjoy_txiicha_plus)
                .setMessage(message)
                .setPositiveButton(MyApplication.formatString(this, R.string.ok), null)
                .show()
    }

    /**
     * Writes new wait-for-free and trial times, then refreshAll so the drawer group and pages pick
     * them up before the dialog appears.
     */
    fun useWaitForFreeTicket() {
        AppSetting.setWaitForFreeNext(TimeUtils.getCalendar(10, 12).timeInMillis)
        AppSetting.setPlusFreeTrial(TimeUtils.getCalendar(10, 6).timeInMillis, null)

        refreshAll()
        showEnjoyDialog(R.string.thank_you_for_using_txiicha)
    }

    fun onItemFocused(itemId: Long) {
    }

    /**
     * State is saved only when NewTweetFragment is on top with a ViewPager backed by
     * FragmentListAdapter; otherwise nothing is stored and onCreate leaves tabState null. Position
     * defaults to 0 when the pager is missing.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle?) {
        super.onSaveInstanceState(savedInstanceState)

        val viewPager = (currentFragment() as? NewTweetFragment)?.findView(R.id.viewPager) as? ViewPager
        val fragmentAdapter = (viewPager?.adapter as? FragmentListAdapter)?.getFragments()

        fragmentAdapter?.let {
            val tabState = TabState()
            tabState.position = viewPager?.currentItem ?: 0
            tabState.captureFragments(it)
            savedInstanceState?.putParcelable("param", tabState)
        }
    }

    /**
     * Opens the font panel. Tapping an item previews that font on the whole content view at once;
     * OK stores the selected font name and recreates the activity; Cancel reapplies the font that
     * was stored when the panel opened and hides it.
     */
    private fun showFontPicker() {
        val fontIndex = ResourceUtils.getResourceId(this, AppSetting.getSettingValue(AppSetting.SettingKey.font_name), ResourceUtils.ResourceType.font)
        val fontData = FontData(this, fontIndex)
        val selectedIndex = fontData.findSelectedIndex()

        val layoutManager = LinearLayoutManager(this)
        // Scrolls one row above the selection so the chosen font is not at the very top; for
        // example, selectedIndex 3 scrolls to row 2, and index 0 does not scroll.
        if (1 <= selectedIndex) layoutManager.scrollToPosition(selectedIndex - 1)

        font_recycler_view.setHasFixedSize(true)

        with(font_recycler_view) {
            this.layoutManager = layoutManager
            adapter = FontAdapter(this@MainActivity, fontData) { view, position ->
                FontLoader.applyTypeface(ViewUtils.getContentView(this@MainActivity),
                        FontLoader.loadFont(this@MainActivity, fontData.selectedIndex))
            }
        }

        okRelativeLayout.setOnClickListener {
            // The stored value is the resource name of the selected font index, so it resolves
            // back through getResourceId the next time the panel opens.
            val fontName = ResourceUtils.getResourceName(this@MainActivity, fontData.selectedIndex)
            AppSetting.writeSettingValue(AppSetting.SettingKey.font_name, fontName)
            AnalyticsHelper.logEventWithLabel(this@MainActivity, AnalyticsHelper.AnalyticsEvent.choose_font, fontName)
            recreate()
        }

        cancelRelativeLayout.setOnClickListener {
            // Reapplies fontIndex, the font resolved from the stored setting when the panel
            // opened, undoing any preview.
            FontLoader.applyTypeface(ViewUtils.getContentView(this@MainActivity),
                    FontLoader.loadFont(this@MainActivity, fontIndex))
            font_relative_layout.visibility = View.GONE
        }

        font_relative_layout.visibility = View.VISIBLE
    }
}
