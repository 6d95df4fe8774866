/*
 * Groups the app-wide helpers that screens call for setup, navigation, sharing, badges, shortcuts
 * and error display, all reading their choices from the stored settings (theme, font, dialect,
 * browser, badge, icon). Activity setup loads the chosen font, initialises app services and
 * applies the light or night theme. Link and profile helpers first look for the user in the local
 * Realm store and fall back to a Twitter API request, whose nested callbacks store the result and
 * then open the profile. Badge helpers keep a running unread count in the settings store and
 * mirror it to the launcher icon.
 */
package net.galnoren.android.txiicha.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cocosw.bottomsheet.BottomSheet
import com.google.android.vending.licensing.LicenseCheckerCallback
import com.google.firebase.iid.FirebaseInstanceId
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterApiException
import com.twitter.sdk.android.core.TwitterException

import me.leolin.shortcutbadger.ShortcutBadger

import net.galnoren.android.fabric.twitter.ResponseHeaders
import net.galnoren.android.fabric.twitter.TwitterListMode
import net.galnoren.android.fabric.twitter.UserProfile
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.activity.SplashActivity
import net.galnoren.android.txiicha.compose.NewTweetFragment
import net.galnoren.android.txiicha.fragment.ProfileResource
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ModelCallback
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.listener.UserSelectionListener
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.setting.option.BrowserChoice
import net.galnoren.android.txiicha.setting.option.DialectOption
import net.galnoren.android.util.FontLoader
import net.galnoren.android.util.LicenseChecker
import net.galnoren.android.util.NumberFormatter
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.WebUrls
import net.galnoren.android.util.android.AppUtils
import net.galnoren.android.util.android.ImageUtil
import net.galnoren.android.util.android.IntentUtil
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.MediaLauncher
import net.galnoren.android.util.android.ResourceUtils
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.util.twitter.ApiError
import net.galnoren.android.util.twitter.DateFormatter
import net.galnoren.android.util.twitter.TweetLink
import net.galnoren.android.util.twitter.TwitterUtils

/**
 * Collection of application-specific utility methods for Android.
 */
object AppUtil {

    val appName: String = "txiicha"

    /**
     * Prepares an activity from the stored settings: the font, the dialect converter, notification
     * and ad services, the theme, and the recents-screen colour. The header colour follows the
     * theme string that applyTheme returns, so the two stay consistent.
     */
    fun setupActivity(activity: Activity) {
        val context = activity.applicationContext
        val fontName = AppSetting.getSettingValue(AppSetting.SettingKey.font_name)

        // The stored font name is resolved as a font resource id. If loading yields null, no
        // typeface is kept for the window's views.
        val fontResId = ResourceUtils.getResourceId(activity, fontName, ResourceUtils.ResourceType.font)
        FontLoader.loadFont(context, fontResId)?.let { FontLoader.keepTypeface(activity.window.decorView as ViewGroup, it) }
        MyApplication.getInstance(activity).loadDialectConverter()
        MyApplication.getInstance(activity).initNotificationHelper()

        BannerAdController.initializeAdsIfNeeded(context)

        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        // Only logs the current Firebase token; nothing else here uses it.
        Logger.logInfo("Firebase token: " + firebaseInstanceId.token)

        val theme = applyTheme(activity)

        val headerBackgroundId = if (ThemeMode.night.name == theme)
            R.color.background_header_dark
        else
            R.color.background_header
        val headerBackground = ResourceUtils.getColor(activity, headerBackgroundId)
        // Sets the task label, icon and colour when the platform supports task descriptions. The
        // icon comes from the user's icon setting and the colour is the dark or light header
        // colour.
        AppUtils.setTaskDescriptionIfSupported(activity,
                R.string.app_name,
                AppIconSetting.from(activity).iconResId(),
                headerBackground)
    }

    /**
     * The license check runs only when the purchase state says one is required. Otherwise the
     * callback is never invoked, so callers must not wait on it.
     */
    fun checkLicense(context: Context, licenseCheckerCallback: LicenseCheckerCallback) {
        if (PurchaseStateHelper.isCheckRequired(context)) {
            val key = context.getString(R.string.base64_public_key)
            LicenseChecker.checkLicense(context, key, licenseCheckerCallback)
        }
    }

    /**
     * Configures a header image as a back or close button. A back click clears the list selection
     * only when the context is a TweetListActions, and a close click finishes it only when it is
     * an Activity. For none, only the image is cleared.
     */
    fun setupActionButton(imageView: ImageView, action: ActionType, context: Context) {
        when (action) {
            ActionType.back -> {
                imageView.setImageResource(R.mipmap.less_than_filled_100)
                ImageUtil.setTintColor(context, imageView, R.color.twitter_link_blue)
                imageView.setOnClickListener(BackClickListener(context))
            }

            ActionType.close -> {
                imageView.setImageResource(R.mipmap.delete_100)
                imageView.setOnClickListener(CloseClickListener(context))
            }
            else -> imageView.setImageDrawable(null)
        }
    }

    /**
     * Builds texts such as a retweet or like count. The plural form is chosen for at least 1:
     * count 0 gives just the bare plural label with no number, count 1 gives the formatted 1, a
     * space and the singular form, and count 1500 gives the formatted 1500, a space and the plural
     * form for 1500.
     */
    fun buildCountText(context: Context, count: Int, type: CountType) : String {
        val pluralCount: Int = if (1 < count) count else 1

        val countText = if (1 <= count) NumberFormatter.formatNumber(count) + TextUtil.space else TextUtil.empty
        return countText + MyApplication.formatString(context, type.resId, pluralCount)
    }

    /**
     * Resolves a user and hands it to rowCallback, locally if possible, otherwise after a network
     * fetch. Null, zero and negative ids are ignored without any callback.
     */
    fun showUserProfile(userId: Long?, rowCallback: UserSelectionListener, tweetListActions: TweetListActions?) {
        val accountId = TwitterRealmHelper.getLatestUserId()
        if (null == userId || 0 >= userId) {
            return
        }

        // 名前が取得済みの場合は即座に表示
        RealmManager.openRealm().use {
            // The lookup is scoped to the latest account, so users cached only under another
            // account still trigger a fetch.
            val user = TwitterUser.findUser(it, accountId, userId)
            if (null != user) {
                rowCallback.onUserSelected(user)
            } else {
                // No users are found in the local storage for current account
                TwitterListMode.getServiceProvider().show(userId, null, true).enqueue(UserFetchCallback(accountId, userId, rowCallback))
            }
        }
    }

    /**
     * Writes the app title into textView, prefixed by the dialect label and a space unless the
     * standard dialect is selected.
     */
    fun setAppTitle(context: Context, textView: TextView) {
        val appTitle = context.getString(R.string.app_name)

        // custom app title depends on Japanese dialect
        val dialectType = SettingHelper.ValueSetting.japanese_dialect.name
        val dialect = DialectOption.fromPreference(context, dialectType)

        val dialectText = if (DialectOption.standard != dialect) dialect.getLabel(context) + " " else ""
        textView.text = dialectText + AppUtils.buildUserAgent(context, appTitle)
    }

    /**
     * Turns a Twitter exception into display text, shows it when host is a BaseActivity, and
     * returns it.
     */
    fun handleError(t: TwitterException?, message: String?, host: TweetListActions?): String {
        // For API errors, message is appended only on the rate-limit code. For example, a
        // rate-limit error with message "retry later" yields the API error text followed directly
        // by "retry later", with no separator.
        val resultMessage = if (t is TwitterApiException) {
            val rateLimit = ApiError.Rate_limit_exceeded.code
            val detailText = if (rateLimit == t.errorCode) {
                message ?: TextUtil.empty
            } else {
                TextUtil.empty
            }

            // Falls back to the exception message when the API gave no error text. If both are
            // null, string concatenation produces the text "null".
            var errorMessage: String? = t.errorMessage
            if (null == errorMessage) {
                errorMessage = t.message
                if (errorMessage?.startsWith("Unable to resolve host") == true) {
                    // The localized text needs a Context, so the host lookup message is replaced
                    // only when host is one.
                    val c = host as? Context
                    if (null != c) {
                        errorMessage = MyApplication.formatString(c, R.string.connection_could_not_be_established)
                    }
                }
            }

            errorMessage + detailText
        } else {
            // Non-API exceptions give their own message, and a null exception gives empty text,
            // which is still passed to logAndShowMessage.
            if (t != null) {
                (t.message ?: TextUtil.empty)
            } else {
                TextUtil.empty
            }
        }

        (host as? BaseActivity)?.logAndShowMessage(resultMessage)

        // The same text is shown only when host is a BaseActivity; otherwise it is only
        // returned.
        return resultMessage
    }

    /**
     * Opens the profile column for a screen name, and only when activity is a MainActivity. A user
     * cached for the latest account opens at once; otherwise ScreenNameCallback opens it once the
     * fetch completes.
     */
    fun openScreenName(activity: Activity, screenName: String) {
        Logger.logInfo("screenName: " + screenName)

        (activity as? MainActivity)?.let {
            val accountId = TwitterRealmHelper.getLatestUserId()
            val realm = RealmManager.realm
            val screenNameUser = TwitterUser.findUserByScreenName(realm, accountId, screenName)
            if (null != screenNameUser) {
                // The cast is unchecked, so it throws if the current fragment is not a
                // NewTweetFragment.
                val fragment = it.currentFragment() as NewTweetFragment
                fragment.openSearchFragment(accountId, screenNameUser.user_id, Column.Screen.profile.name)
                Logger.logInfo("ScreenName was found: " + screenName)
            } else {
                // screen_nameのユーザー情報を取得する
                TwitterListMode.getServiceProvider().show(null, screenName,true).enqueue(ScreenNameCallback(it, accountId, screenName))
            }
        }
    }

    /**
     * Opens a search column using the link's q parameter. Unlike openScreenName, it silently does
     * nothing unless the current fragment is a NewTweetFragment.
     */
    fun openSearchUrl(activity: Activity, twitterUrl: TweetLink) {
        (activity as? MainActivity)?.let { mainActivity ->
            (mainActivity.currentFragment() as? NewTweetFragment)?.let {
                val accountId = TwitterRealmHelper.getLatestUserId()
                // A missing q parameter gives a null search argument.
                val searchQuery = twitterUrl.uri.getQueryParameter("q")

                it.openColumn(accountId, accountId, Column.Screen.search.name, searchArgument = searchQuery)
            }
        }
    }

    /**
     * Routes a tapped link and returns whether it was handled. False is returned only for a
     * non-profile link with no screen name and no twitter.com in it.
     */
    fun handleUrl(activity: Activity, url: String, event: AnalyticsHelper.AnalyticsEvent, label: String?): Boolean {
        var handled = true
        val profileResource = ProfileResource.fromPath(url)
        when (profileResource) {
            // Links that are not known profile paths are tried as a screen name first, then as a
            // Twitter URL.
            ProfileResource.unknown -> {
                val screenName = TwitterUtils.extractScreenName(url)
                when {
                    null != screenName -> openScreenName(activity, screenName)
                    url.contains("twitter.com") -> {
                        val twitterUrl = TweetLink(url)
                        // 今のところツイッター内の検索のみ対応
                        when (twitterUrl.linkType) {
                            // Only search links open inside the app; any other twitter.com link
                            // goes to an app chooser.
                            TweetLink.LinkType.search -> openSearchUrl(activity, twitterUrl)

                            else -> IntentUtil.openUrlChooser(activity, url)
                        }
                    }
                    else -> {
                        handled = false
                    }
                }
            }

            else -> {
                (activity as? ModelCallback)?.onModelChanged(profileResource)
            }
        }

        // The analytics event is logged for every link, including unhandled ones.
        AnalyticsHelper.logEventWithLabel(activity, event, label)

        return handled
    }

    fun shareTweet(context: Context, twitterTweet: TwitterTweet) {
        val dateTime = DateFormatter.formatDateTime(context, twitterTweet.created_at)
        val url = TwitterUtils.buildTweetUrl(twitterTweet)
        val shareText = String.format("%s @%s\n%s\n%s\n%s", twitterTweet.user?.name,
                twitterTweet.user?.screen_name, twitterTweet.text, dateTime, url)
        IntentUtil.shareText(context, null, shareText, null)
    }

    /**
     * Sets the dark style when the stored theme equals the night mode name, and the light style
     * for any other value. It returns the theme string so callers can pick matching colours. Like
     * any setTheme call, it affects only views inflated afterwards.
     */
    fun applyTheme(activity: Activity) : String {
        val theme: String = AppSetting.getSettingValue(AppSetting.SettingKey.theme)
        if (ThemeMode.night.name == theme) {
            activity.setTheme(R.style.AppTheme_Dark)
        } else {
            activity.setTheme(R.style.AppTheme_Light)
        }
        onThemeApplied(activity)

        return theme
    }

    /**
     * Same selection as applyTheme, using the image viewer's dark and light styles.
     */
    fun applyImageViewerTheme(activity: Activity) : String {
        val theme: String = AppSetting.getSettingValue(AppSetting.SettingKey.theme)
        if (ThemeMode.night.name == theme) {
            activity.setTheme(R.style.AppTheme_ImageViewer_Dark)
        } else {
            activity.setTheme(R.style.AppTheme_ImageViewer_Light)
        }
        onThemeApplied(activity)

        return theme
    }

    /**
     * 通知件数をアプリのバッジカウントとして表示します
     *
     * @param context 処理対象
     * @param commit データ書き込みを同期的に実行し、完了後に戻り値が返る同期バージョンを使用する場合はtrue
     */
    fun updateBadgeCount(context: Context, commit: Boolean, count: Int = 1) {
        // Nothing is counted or stored while the badge setting is off, so increments during that
        // time are lost.
        val turnedOn = SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.app_shortcut_badge.name)
        if (!turnedOn) {
            return
        }

        // Adds count to the stored total: a stored 3 with the default count of 1 becomes 4, and
        // that total is written and shown on the launcher.
        var unreadCount = AppSetting.getSettingInt(AppSetting.SettingKey.badge_count) + count

        if (commit) {
            AppSetting.setSettingInt(AppSetting.SettingKey.badge_count, unreadCount)
        } else {
            // The asynchronous write returns before the value is saved; the badge is updated from
            // the local total either way.
            AppSetting.setSettingIntAsync(AppSetting.SettingKey.badge_count, unreadCount)
        }

        ShortcutBadger.applyCount(context, unreadCount)

        Logger.logInfo("unread messages count as a budge: $unreadCount")
    }

    fun clearBadgeCount(context: Context) {
        // Resets both the stored count and the launcher badge.
        val badgeCount = AppSetting.getSettingInt(AppSetting.SettingKey.badge_count)

        // 未読件数が0なら処理を終了
        if (0 == badgeCount) {
            return
        }

        // アプリのバッジ数をクリアーする
        AppSetting.setSettingInt(AppSetting.SettingKey.badge_count, 0)
        ShortcutBadger.removeCount(context)
    }

    /**
     * Installs a launcher shortcut for the selected icon setting.
     */
    fun updateShortcut(context: Context, settingSwitch: SettingHelper.ToggleSetting, initialize: Boolean = false) {
        // Only the two icon toggles install a shortcut; every other toggle is ignored.
        when (settingSwitch) {
            SettingHelper.ToggleSetting.icon_gold,
            SettingHelper.ToggleSetting.icon_rose_gold -> {
                // A toggle that is off returns here, so no broadcast is sent for it.
                val turnedOn = SettingValue.isCurrentOn(context, settingSwitch.key)
                if (!turnedOn) {
                    return
                }

                // During initialisation an already enabled icon is left as it is, so only a later
                // change of the setting installs the shortcut.
                if (initialize && turnedOn) {
                    return
                }

                // Launcher intent for the splash activity
                val launchActivity = Intent().apply {
                    // The shortcut starts the splash activity as a normal launcher entry.
                    action = Intent.ACTION_MAIN
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    setClassName(context, SplashActivity::class.java.name)
                }

                val shortcutIntent = Intent().apply {
                    if (turnedOn) {
                        // Uses the legacy launcher broadcast; duplicate false asks the launcher
                        // not to add a second copy with the same name.
                        action = "com.android.launcher.action.INSTALL_SHORTCUT"
                        putExtra("duplicate", false)
                        putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchActivity)
                        putExtra(Intent.EXTRA_SHORTCUT_NAME, settingSwitch.brandName)

                        // Throws if the toggle has no icon resource.
                        val iconResource = settingSwitch.iconResource!!
                        putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconResource))
                    } else {
                        // Uninstall a shortcut
                        action = "com.android.launcher.action.UNINSTALL_SHORTCUT"
                        putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchActivity)
                        putExtra(Intent.EXTRA_SHORTCUT_NAME, settingSwitch.brandName)
                    }
                }
                context.sendBroadcast(shortcutIntent)
            }
            else -> {}
        }
    }

    /**
     * Returns a builder styled to match the stored theme; callers add items and show it.
     */
    fun createBottomSheet(activity: Activity): BottomSheet.Builder {
        val theme: String = AppSetting.getSettingValue(AppSetting.SettingKey.theme)
        val styleResId = if (ThemeMode.night.name == theme) R.style.BottomSheet_Dark else R.style.BottomSheet_Light

        return BottomSheet.Builder(activity, styleResId)
    }

    fun attachView(activity: Activity, view: View) {
        MediaLauncher.openMediaFromView(activity, view)
    }

    /**
     * Opens a URL according to the browser setting: an app chooser, the default browser, or, for
     * any other value, a custom tab.
     */
    fun openExternalUrl(context: Context, url: String) {
        val browserSetting = SettingHelper.ValueSetting.browser_settings.name
        val browserChoice = BrowserChoice.fromPreference(context, browserSetting)

        when (browserChoice) {
            BrowserChoice.choose_external_browser -> {
                IntentUtil.openUrlChooser(context, url)
            }
            BrowserChoice.open_in_default_external_browser -> {
                IntentUtil.openUrl(context, url)
            }
            else -> {
                IntentUtil.openCustomTab(context, url)
            }
        }
    }

    fun getShareText(context: Context): String {
        return context.getString(R.string.great_mobile_twitter_app) + " " + WebUrls.txiichaUrl
    }

    /**
     * True if any of the lifetime, yearly or monthly purchases is present.
     */
    fun isSupporter(context: Context): Boolean {
        return when {
            PlusBillingManager.hasLifetimePurchase(context) -> true
            PlusBillingManager.hasYearlyPurchase(context) -> true
            PlusBillingManager.hasMonthlyPurchase(context) -> true
            else -> false
        }
    }

    /**
     * Features are available to supporters and, without a purchase, while the Plus free trial is
     * on.
     */
    fun canUseFeature(context: Context) = when {
        AppUtil.isSupporter(context) -> true
        AppSetting.isPlusFreeTrialEnabled() -> true
        else -> false
    }

    /**
     * With the minutes-and-seconds setting on, the short date-time form is used and timeMode is
     * ignored.
     */
    fun formatCreatedAt(context: Context, createdAt: String, timeMode: Boolean = true): String {
        return if (SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.minutes_and_seconds.key)) {
            DateFormatter.formatDateTimeShort(context, createdAt)
        } else {
            DateFormatter.formatCreatedAt(context, createdAt, timeMode)
        }
    }

    /**
     * Same choice as formatCreatedAt, for timestamps given in milliseconds.
     */
    fun formatTimestamp(context: Context, timestamp: Long, timeMode: Boolean = true): String {
        return if (SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.minutes_and_seconds.key)) {
            DateFormatter.formatDateTimeShortMillis(context, timestamp)
        } else {
            DateFormatter.formatTimeSpanMillis(context, timestamp, timeMode)
        }
    }

    // Called after a theme has been set on the activity; does nothing.
    fun onThemeApplied(activity: Activity) {
    }

    /**
     * Holds the context given to setupActionButton, which must implement TweetListActions for a
     * click to have any effect.
     */
    private class BackClickListener(private val context: Context) : View.OnClickListener {

        override fun onClick(view: View?) {
            (context as? TweetListActions)?.onSelectionCleared()
        }
    }

    /**
     * Finishes the context only when it is an Activity.
     */
    private class CloseClickListener(private val context: Context) : View.OnClickListener {

        override fun onClick(view: View?) {
            (context as? Activity)?.finish()
        }
    }

    // Stores the fetched user and passes it to the row callback
    class UserFetchCallback internal constructor(private val accountId: Long,
                                                 private val userId: Long,
                                                 private val rowCallback: UserSelectionListener) : Callback<UserProfile>() {

        /**
         * Only logs the error; rowCallback is not called, so the row gets no user.
         */
        override fun failure(exception: TwitterException?) {
            Logger.logError(exception?.message)
        }

        /**
         * Saves the fetched user under the account that made the request, with the response's
         * last-modified value, then passes it on. A null result or missing data does nothing.
         */
        override fun success(result: Result<UserProfile>?) {
            if (null == result) {
                return
            }
            result.data?.let {
                val lastModified = ResponseHeaders.getLastModified(result.response)
                val latestUser = TwitterUser(accountId, lastModified, it)
                val realm = RealmManager.realm
                realm.executeTransaction { realm.insertOrUpdate(latestUser) }

                rowCallback.onUserSelected(latestUser)
            }
        }
    }

    // Stores the user fetched by screen name and opens the profile column
    class ScreenNameCallback internal constructor(
            private val activity: MainActivity,
            private val accountId: Long,
            private val screenName: String) : Callback<UserProfile>() {

        /**
         * Shows the error through the activity, which also logs it.
         */
        override fun failure(exception: TwitterException?) {
            activity.logAndShowMessage(exception?.message)
        }

        /**
         * Stores the fetched user and opens its profile column. The id is read inside the
         * transaction so it is set before the fragment is opened.
         */
        override fun success(result: Result<UserProfile>?) {
            if (null == result) {
                return
            }

            var userId = 0L
            RealmManager.realm.executeTransaction { realm ->
                val lastModified = ResponseHeaders.getLastModified(result.response)
                val screenNameUser = TwitterUser(accountId, lastModified, result.data)
                userId = screenNameUser.user_id
                realm.insertOrUpdate(screenNameUser)
            }

            // The same unchecked cast as in openScreenName: it throws if another fragment is
            // current.
            val fragment = activity.currentFragment() as NewTweetFragment
            fragment.openSearchFragment(accountId, userId, Column.Screen.profile.name)
            Logger.logInfo("ScreenName was requested: $screenName")
        }
    }

    /**
     * Selects the header button set up by setupActionButton; none clears the image.
     */
    enum class ActionType {
        none,
        back,
        close
    }

    /**
     * Each entry carries the plural resource that buildCountText formats with the count.
     */
    enum class CountType(val resId: Int) {
        retweet(R.plurals.twitter_plural_retweet),
        like(R.plurals.twitter_plural_like)
    }
}
