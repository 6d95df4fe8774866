/*
 * Opens a screen-level bottom sheet each time the more button bound by ActionSheets.bindMoreButton
 * is tapped. Each tap logs the click, resolves the title and builds the entry list from the
 * column's current state. It then attaches an anonymous listener that routes the chosen MenuAction
 * ordinal to the activity, the column, the PositionSavable or a web page. Which entries appear
 * depends on whether a column and a PositionSavable were supplied and on the column's type. The
 * listener's branches match those conditions by tolerating a null column or PositionSavable.
 */
package net.galnoren.android.txiicha.util

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.PositionSavable
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.util.WebUrls
import net.galnoren.android.util.android.ImageUtil
import net.galnoren.android.util.android.IntentUtil
import net.galnoren.android.util.android.view.BaseActivity

internal class ScreenMenuClickListener(
    private val column: ColumnController?, private val activity: Activity, private val titleProvider: (() -> String)?,
    private val title: String, private val icon: Drawable, private val positionSavable: PositionSavable?
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Logging needs the columnId, so taps on a screen without a column are not logged.
        column?.also {
            AnalyticsHelper.logEventWithLabel(
                activity, AnalyticsHelper.AnalyticsEvent.click_screen_menu,
                it.columnId
            )
        }

        // A blank provider result falls back to the fixed title. For example, a provider returning
        // only spaces yields title, and with no provider title is used directly. For a non-blank
        // result the provider is called a second time.
        val actualTitle = titleProvider?.let { pro -> if (pro().isBlank()) title else pro() } ?: title

        AppUtil.createBottomSheet(activity)
            .icon(icon)
            .title(actualTitle)
            .also {
                // Column-only entries: without a column there is no dock, startup or notification
                // entry, which matches the listener branches that skip a null column.
                if (column != null) {
                    // The notification toggle also needs a PositionSavable, since its tap goes to
                    // positionSavable.onPositionReset. Its label is read from column.isSyncEnabled
                    // at build time, so true shows the disable wording.
                    positionSavable?.also { _ ->
                        it.sheet(
                            MenuAction.enable_or_disable_this_notification.ordinal,
                            ImageUtil.loadDrawable(activity, R.mipmap.rss_100),
                            MyApplication.formatString(activity,
                                if (column.isSyncEnabled) R.string.disable_this_notification
                                else R.string.enable_this_notification
                            )
                        )
                    }

                    it.sheet(
                        MenuAction.add_to_dock.ordinal,
                        ImageUtil.loadDrawable(activity, R.mipmap.plus_100),
                        MyApplication.formatString(activity, R.string.add_to_dock)
                    ).sheet(
                        MenuAction.show_this_screen_on_startup.ordinal,
                        ImageUtil.loadDrawable(activity, R.mipmap.home_100),
                        MyApplication.formatString(activity, R.string.show_this_screen_on_startup)
                    )
                }
            }
            .sheet(
                MenuAction.back_to_the_startup_screen.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.rewind_100),
                MyApplication.formatString(activity, R.string.back_to_the_startup_screen)
            )
            .also {
                // Only a DirectMessageColumn whose isLimited is false gets the reload entry; a
                // null column fails the is-check.
                if (column is DirectMessageColumn && !column.isLimited) {
                    it.sheet(
                        MenuAction.reload_this_screen.ordinal,
                        ImageUtil.loadDrawable(activity, R.mipmap.reset_100px),
                        "Reload this screen [for messages]"
                    )
                }
            }
            .sheet(
                MenuAction.help.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.help_100px),
                MyApplication.formatString(activity, R.string.help)
            )
            .sheet(
                MenuAction.feedback_support_us.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.feedback_100px),
                MyApplication.formatString(activity, R.string.feedback_support_us)
            )
            .sheet(
                -1, ImageUtil.loadDrawable(activity, R.mipmap.cancel_100),
                MyApplication.formatString(activity, R.string.cancel)
            )
            .listener(object : DialogInterface.OnClickListener {
                // which is compared with the ordinals registered above; -1 from cancel matches no
                // branch and closes the sheet with no action.
                override fun onClick(dialogInterface: DialogInterface, which: Int) {
                    if (which == MenuAction.back_to_the_startup_screen.ordinal) {
                        (activity as? TweetListActions)?.onReload()
                    } else if (which == MenuAction.earn_google_play_credits.ordinal) {
                        IntentUtil.openMarketPage(
                            activity, AppConstants.paidTasksPackage
                        )
                    } else if (which == MenuAction.show_this_screen_on_startup.ordinal) {
                        column?.also {
                            // Stores the column's columnDataKey as the startup screen. It then
                            // confirms with a snackbar if the activity is a BaseActivity, and logs
                            // the choice with the columnId.
                            AppSetting.setLastColumnData(it.columnDataKey)

                            (activity as? BaseActivity)?.also { t ->
                                t.showFormattedSnackbar(R.string.this_screen_will_now_show_on_startup)
                            }

                            AnalyticsHelper.logEventWithLabel(
                                activity, AnalyticsHelper.AnalyticsEvent.click_show_this_screen_on_startup,
                                it.columnId
                            )
                        }
                    } else if (which == MenuAction.help.ordinal) {
                        // Opens WebUrls.communityUrl in a custom tab through IntentUtil.
                        IntentUtil.openCustomTab(activity, WebUrls.communityUrl)
                    } else if (which == MenuAction.feedback_support_us.ordinal) {
                        WebUrls.showFeedbackDialog(activity)
                    } else if (which == MenuAction.add_to_dock.ordinal) {
                        // Hands the column to the activity's onOptionChanged; nothing happens
                        // without a column or when the activity is not a TweetListActions.
                        column?.also { (activity as? TweetListActions)?.onOptionChanged(it) }
                    } else if (which == MenuAction.enable_or_disable_this_notification.ordinal) {
                        // Handled wholly by positionSavable.onPositionReset; the column's sync
                        // flag is not changed here.
                        positionSavable?.onPositionReset()
                    } else if (which == MenuAction.reload_this_screen.ordinal) {
                        // Calls positionSavable.onPositionRestore. The entry is shown for a
                        // qualifying DirectMessageColumn even without a PositionSavable, in which
                        // case the tap does nothing.
                        positionSavable?.onPositionRestore()
                    }
                }
            })
            .show()
    }
}
