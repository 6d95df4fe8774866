/*
 * The app's page addresses, most of them built on one base, plus a dialog that offers the two ways
 * to give feedback.
 */
package net.galnoren.android.util

import android.app.Activity
import android.app.AlertDialog
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.util.android.IntentUtil

/**
 * The app's web pages.
 */
object WebUrls {
    private const val base = "https://vendor.example/app"

    /**
     * siteUrl returns this same value, so both name one page.
     */
    val txiichaUrl: String = "https://vendor.example/app1"
    val privacyPolicyUrl: String = "$base/privacy.html"
    val communityUrl: String = "$base/community"

    fun siteUrl(): String = txiichaUrl
    fun changelogUrl(): String = "$base/changelog"
    fun helpUrl(): String = "$base/help"
    fun appsUrl(): String = "https://vendor.example/apps"

    /**
     * Offers the two ways to give feedback: the community page or a review on the store.
     */
    fun showFeedbackDialog(activity: Activity) {
        // The order of the items matters: index 0 opens the community page in a custom tab, and
        // any other index opens the store page.
        val items = arrayOf(activity.getString(R.string.send_feedback), activity.getString(R.string.review_and_support_us))
        AlertDialog.Builder(activity)
            .setItems(items) { _, which ->
                if (0 == which) IntentUtil.openCustomTab(activity, communityUrl) else IntentUtil.openOwnMarketPage(activity)
            }
            .show()
    }
}
