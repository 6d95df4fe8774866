/*
 * Builds and fires intents for opening URLs, custom tabs and store pages, launching other apps,
 * sharing text and restarting the app. Most functions call startActivity directly, so an
 * ActivityNotFoundException from there reaches the caller. openMarketPage is the only one that
 * catches it, falling back from the market scheme to the web store URL. getMarketUrl and
 * getTestingUrl only build strings and start nothing.
 */
package net.galnoren.android.util.android

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Intentを操作するためのユーティリティクラスだよッ!
 */
object IntentUtil {


    // region Intent

    private const val marketUrlPrefix = "market://details?id="

    /**
     * Web page used when no app handles the market scheme.
     */
    private const val playStoreUrlPrefix = "https://play.google.com/store/apps/details?id="

    /**
     * Prefix for the store's testing opt-in page, completed by getTestingUrl.
     */
    private const val testingUrlPrefix = "https://play.google.com/apps/testing/"

    fun createViewIntent(url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /**
     * 指定パッケージのアプリを起動する。
     */
    fun launchAppForResult(activity: Activity, packageName: String,  requestCode: Int = -1) {
        // Returns silently when the package is not installed or has no launcher activity.
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName) ?: return
        // With the default requestCode of -1 no result comes back to onActivityResult, so the
        // launch acts like a plain startActivity.
        activity.startActivityForResult(
            intent,
            requestCode
        )
    }

    /**
     * ブラウザで開く
     */
    fun openUrl(context: Context, url: String) =
        context.startActivity(createViewIntent(url))

    /**
     * アプリを選択して開く
     */
    fun openUrlChooser(context: Context, url: String, title: String? = null) =
            context.startActivity(
                    Intent.createChooser(createViewIntent(url), title))

    /**
     * カスタムタブを開く
     */
    fun openCustomTab(context: Context, urlString: String) {
        // The page title is shown in the toolbar, and the browser's default share item is added to
        // the menu.
        val builder = android.support.customtabs.CustomTabsIntent.Builder()
            .setShowTitle(true)
            .addDefaultShareMenuItem()
            .build()

        builder.launchUrl(context, Uri.parse(urlString))
    }
    // endregion

    // region Market

    fun getMarketUrl(packageName: String) = marketUrlPrefix + packageName

    /**
     * Google Play上の指定アプリのページを開く
     */
    fun openMarketPage(context: Context, packageName: String) =
            try {
                // Throws ActivityNotFoundException when nothing handles the market scheme, which
                // triggers the web fallback.
                openUrl(context, getMarketUrl(packageName))
            } catch (e: ActivityNotFoundException) {
                openUrl(context, playStoreUrlPrefix + packageName)
            }

    /**
     * 自アプリのページを開く
     */
    fun openOwnMarketPage(context: Context) =
            openMarketPage(context, context.packageName)

    /**
     * A null subject is stored as a null extra; the text is sent as plain text through a chooser.
     */
    fun shareText(context: Context, subject: String?, text: String, chooserTitle: String?) =
            context.startActivity(Intent.createChooser(
                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT , subject)
                        putExtra(Intent.EXTRA_TEXT, text)
                    }, chooserTitle))

    fun getTestingUrl(packageName: String): String = testingUrlPrefix + packageName

    fun restartApp(activity: Activity) =
        activity.let {
            // makeRestartActivityTask starts the activity's own component as the root of a cleared
            // task.
            it.startActivity(Intent.makeRestartActivityTask(it.componentName))
        }

    fun restartTask(activity: Activity, cls: Class<*>) =
        activity.let {
            // Same as restartApp, except the new root is the given activity class.
            it.startActivity(Intent.makeRestartActivityTask(Intent(it, cls).component))
        }

}
