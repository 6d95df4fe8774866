/*
 * Opens bookmarks in the app with package PACKAGE_NAME and adds bookmarks to it. Each action first
 * passes through isFavoonInstalled; when the app is missing, that call shows an install prompt and
 * the action returns early. Analytics events are logged only after the launch call returns.
 */
package net.galnoren.android.util.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.util.AnalyticsHelper
import net.galnoren.android.txiicha.util.MyApplication

object FavoonHelper {

  private val PACKAGE_NAME = "info.kitproject.favoon.android"

  fun isFavoonInstalled(context: Context) = AppUtils.promptInstallIfMissing(context, PACKAGE_NAME, MyApplication.formatString(context, R.string.weve_implemented_categorizable_bookmarks))

  fun openBookmarks(activity: Activity) {
    if (!isFavoonInstalled(activity)) {
      return
    }
    IntentUtil.launchAppForResult(activity, PACKAGE_NAME)
    AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.open_bookmark)
  }

  fun shareToFavoon(activity: Activity, tweetUrl: String) {
    if (!isFavoonInstalled(activity)) {
      return
    }
    val intent = Intent()
    intent.setPackage(PACKAGE_NAME)
    intent.action = Intent.ACTION_SEND
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, tweetUrl)
    // A negative request code means no result is delivered back to the activity.
    activity.startActivityForResult(intent, -1)
    AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.add_bookmark)
  }
}
