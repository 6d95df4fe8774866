/*
 * Holds app-wide constants: paging, timeline, retry and column limits, a refresh interval,
 * relative paths of bundled JSON text, and enum key sets for intent arguments, column extras,
 * request codes, swipe states and broadcast actions. It also keeps fixed strings such as the error
 * prefix and hashtag, and separate preference and setting version numbers.
 */
package net.galnoren.android.txiicha.util

import android.content.Context

object AppConstants {
    val defaultPageSize: Int = 20
    val maxPageSize: Int = 200
    val maxTimelineSize: Int = 100
    private val sessionTimeoutSeconds: Int = 60
    val refreshIntervalSeconds: Int = 30
    val maxRetryCount: Int = 5
    val maxColumnCount: Int = 5
    // Pages on each side of the current one that get a new tweet count.
    val nearbyPageRange: Int = 1
    // The tutorial marker saved under last_tutorial_at; the tutorial shows again when it changes.
    val currentTutorialAt: Int = 1

    private val homepageUrl = "https://vendor.example/app1"
    private val licensesUrl = "https://vendor.example/app-licenses/"

    val agreementJsonPath = "text/agreement.json"
    val columnJsonPath = "text/column.json"
    val menuBarJsonPath = "text/menu_bar.json"
    val settingValueJsonPath = "text/setting_value.json"

    private val fixedHexToken = "18658852CEE6BF08CCE7F5921E7ADC7F"

    enum class ArgKey {
        id,
        owner_id,
        user_id,
        column_id,
        arg_id,
        arg_str,
        refreshes,
        url,
        url_array,
        title,
        icon,
        text,
        size,
        target_user_id,
        index,
        text_fragment_type,
        column_data_key,
        consider_exif_params,
        image_res_id,
        image_res_id_array,
        setting_name,
        query,
        consumer_key,
        consumer_secret,
        access_token,
        access_token_secret
    }

    enum class ColumnExtraKey {
        column_data_key,
        add_count
    }

    enum class ColumnArgKey {
        owner_id,
        user_id,
        url_array,
        column_id,
        arg_id
    }

    /**
     * Each entry carries a distinct code from 1 to 6; a new entry needs an unused value so
     * returning results can be told apart.
     */
    enum class RequestCode(val code: Int) {
        laevatein(1),
        camera_permission(2),
        download_permission(3),
        in_app_billing(4),
        image_viewer(5),
        laevatein_dm(6),
    }

    enum class ShowSettingAction {
        show_setting
    }

    /**
     * Both codes are negative.
     */
    enum class SwipeState(val code: Int) {
        undefined(-1),
        swipe(-2);
        companion object SwipeStateHelper {
            /**
             * Compares only against swipe's -2, so undefined (-1) and every other value give
             * false.
             */
            fun isSwipe(code: Int) = SwipeState.swipe.code == code
        }
    }

    /**
     * The trailing space lets the prefix sit directly before message text.
     */
    val errorPrefix = "[ERR] "
    val hashtag = "#TXIICHA"

    val prefVersion = 1

    enum class BroadcastAction {
        ACTION_BROADCAST_STREAM_UPDATED,
        ACTION_NOTIFY_STREAM_ON_NOTIFICATION,
        ACTION_BROADCAST_REGULAR_UPDATED,
        ACTION_NOTIFY_REGULAR_ON_NOTIFICATION,
        ACTION_NOTIFY_GIFT_ON_NOTIFICATION;

        /**
         * Prefixes the constant name with the package, e.g. package a.b gives
         * a.b.ACTION_BROADCAST_STREAM_UPDATED.
         */
        fun getQualifiedName(context: Context) = context.packageName + "." + name
    }

    val crowdinUrl = "https://crowdin.com/project/example-app"

    val paidTasksPackage = "com.google.android.apps.paidtasks"

    val settingVersion = 1

}
