/*
 * Records user actions as analytics events. Each event goes to the app-wide Firebase Analytics
 * instance under its enum name, and the same name plus its label is written to the Crashlytics log
 * and the app log. Callers either pass a ready Bundle to logEvent or let logEventWithLabel build
 * one that holds only a label; logAppMenuClick fixes the event to the app menu click.
 */
package net.galnoren.android.txiicha.util

import android.app.Activity
import android.os.Bundle
import com.crashlytics.android.Crashlytics
import com.google.firebase.analytics.FirebaseAnalytics
import net.galnoren.android.util.android.Logger

object AnalyticsHelper {

    /**
     * Constant names are sent verbatim as event names, so renaming one changes the name that gets
     * reported.
     */
    enum class AnalyticsEvent {
        unknown,
        click_app_menu,
        click_listitem_tweet,
        click_listitem_list,
        click_listitem_user,
        click_listitem_refresh,
        click_listitem_show_more_tweets,
        click_listitem_show_more_users,
        click_listitem_refresh_tweets,
        click_listitem_refresh_users,
        click_listitem_refresh_lists,
        click_listitem_refresh_menu_setting,
        click_tweet_reply,
        click_tweet_retweet,
        click_tweet_like,
        click_tweet_quote,
        click_tweet_avatar,
        click_tweet_pre_view,
        click_tweet_video,
        click_tweet_animated_gif,
        click_tweet_photo,
        click_tweet_text_link,
        click_tweet_retweet_people,
        click_tweet_like_people,
        click_tweet_check_poll,
        click_profile_tweets,
        click_profile_following,
        click_profile_followers,
        click_profile_likes,
        click_profile_mentions,
        click_profile_quoted_tweets,
        click_profile_unknown,
        click_profile_avatar_image,
        click_profile_banner_image,
        click_profile_url,
        click_profile_description_link,
        click_text_fragment_link,
        click_notification_user,
        click_notification_tweet,
        click_notification_actioned_tweet,
        click_notify_on,
        click_notify_off,
        click_thanks_message,
        click_become_supporters,
        click_cheer,
        click_feedback,
        click_screen_menu,
        click_tweet_menu,
        click_show_this_screen_on_startup,
        click_add_menu,
        click_share,
        click_open_in_another_app,
        click_change_theme,
        click_participate_in_translating,
        click_search_past_tweets,
        click_purchase_item,
        purchase_succeed,
        purchase_canceled,
        click_search_by_image,
        click_direct_message_text_link,
        click_message_menu,
        click_tweet_like_and_retweet,
        click_submit_feedback,
        click_support_us_with_5_star,
        choose_font,
        open_bookmark,
        add_bookmark
    }

    /**
     * Bundle keys; label is the only key read back when writing the Crashlytics and app log lines.
     */
    enum class AnalyticsParam {
        label
    }

    fun getAnalytics(activity: Activity): FirebaseAnalytics {
        // The activity's application must be MyApplication, otherwise the cast throws
        // ClassCastException.
        return (activity.application as MyApplication).getFirebaseAnalytics()
    }

    fun logEvent(activity: Activity, event: AnalyticsEvent, bundle: Bundle) {
        val analytics = getAnalytics(activity)
        analytics.logEvent(event.name, bundle)
        // A bundle without a label string logs the word null, e.g. "click_share null".
        Crashlytics.log("${event.name} ${bundle.getString(AnalyticsParam.label.name)}")
        Logger.logInfo("event: ${event.name}, label: ${bundle.getString(AnalyticsParam.label.name)}")
    }

    fun logEventWithLabel(activity: Activity, event: AnalyticsEvent, label: String? = null) {
        val params = Bundle()
        // A null label is still stored under the key, so both log lines show null for it.
        params.putString(AnalyticsParam.label.name, label)
        logEvent(activity, event, params)
    }

    fun logAppMenuClick(activity: Activity, label: String?) {
        logEventWithLabel(activity, AnalyticsEvent.click_app_menu, label)
    }

}
