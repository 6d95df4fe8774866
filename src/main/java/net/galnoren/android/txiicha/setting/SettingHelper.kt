/*
 * Defines every row of the settings lists as enum constants and links each row to a stored value,
 * a purchase check or a device fact. Each SettingScreen constant builds its row array in getItems,
 * mixing categories, entries and other screens, so a screen row can open a nested list; findScreen
 * turns a saved constant name back into a screen. ToggleSetting, ValueSetting and RingtoneSetting
 * read their current choice from the Realm record whose key is their constant name. ActionSetting
 * rows supply display text and can run an action on an Activity, and showIcon draws the optional
 * icon of any row through the shared SettingItem properties.
 */
package net.galnoren.android.txiicha.setting

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.ImageView
import com.google.firebase.iid.FirebaseInstanceId
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.setting.option.SettingOption
import net.galnoren.android.txiicha.setting.option.SettingCategory as SettingParamType
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.PlusBillingManager
import net.galnoren.android.util.Developer
import net.galnoren.android.util.WebUrls
import net.galnoren.android.util.android.IntentUtil
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.RingtoneItem
import net.galnoren.android.util.android.crash.CrashReporter

/**
 * 設定項目の定義
 */
object SettingHelper {

    /**
     * アイコンを表示
     */
    fun showIcon(imageView: ImageView, iconResId: Int?) {
        // A null id and any id of zero or below both count as "no icon", and the view collapses so
        // the row takes no icon space; for example, confirmation_retweet passes no icon, so
        // iconResId is null and the view becomes GONE.
        if (iconResId == null || 0 >= iconResId) {
            imageView.visibility = View.GONE
            return
        }
        // Visibility is set back to VISIBLE on every call because an earlier call with no icon may
        // have left this same ImageView GONE.
        imageView.visibility = View.VISIBLE
        imageView.setImageResource(iconResId)
    }

    /**
     * Takes any row and asks PlusBillingManager whether the SKU whose id equals the row's key has
     * been bought. The key includes the type prefix, so SettingScreen.pro_features is checked as
     * "screen_pro_features", while a ToggleSetting is checked under its bare constant name.
     */
    fun getSettingSummary(context: Context, setting: SettingItem): Boolean {
        return PlusBillingManager.isSkuPurchased(context, setting.key)
    }

    /**
     * 動画などのデモ（説明）欄
     */
    class SettingDemo(
        /**
         * アイコン画像
         */
        val iconResource: Int? = null,
        /**
         * 動画URL
         */
        val videoUrl: String? = null
    ) {
        /**
         * Used for an image-only demo: SettingDemo(R.mipmap.screenshot_txiicha_gold) resolves to
         * this constructor and leaves videoUrl null.
         */
        constructor(iconResource: Int?) : this(iconResource, null)

        /**
         * A bare String is taken as the video URL, not as an icon. Passing a single string
         * literal, as media_instagram and show_website_information do, gives iconResource null and
         * videoUrl set, the same result as the named form SettingDemo(videoUrl = ...) used by
         * other rows.
         */
        constructor(arg: String) : this(null, arg)
    }

    /**
     * 設定リストのカテゴリ
     */
    enum class SettingCategory(
        /**
         * タイトル（文字列ID）
         */
        override val titleResId: Int? = null,
        /**
         * アイコン（リソースID）
         */
        override val iconResId: Int? = null,
        /**
         * 説明文（文字列ID）
         */
        override val descriptionResId: Int? = null,
        /**
         * デモ用の動画など
         */
        override val demos: Array<SettingDemo>? = null
    ) : SettingItem {
        /**
         * A category row with every field null, placed between groups of rows in the getItems
         * arrays. showIcon hides its icon because iconResId is null.
         */
        blank,
        pro_features(descriptionResId = R.string.pro_features_description),
        txiicha_plus_extensions(descriptionResId = R.string.txiicha_plus_extensions_description),
        scale(descriptionResId = R.string.scale_description),
        icons(descriptionResId = R.string.icons_description),
        /**
         * The only category that sets titleResId. The other categories carry a description only,
         * and blank has neither.
         */
        image_size(
            titleResId = R.string.image_size,
            descriptionResId = R.string.image_size_description
        ),
        free_trial_extensions(descriptionResId = R.string.free_trial_extensions_description),
        japanese_dialect(descriptionResId = R.string.japanese_dialect_description),
        japanese_dialect_languages(descriptionResId = R.string.japanese_dialect_languages_description);

        /**
         * The "category_" prefix keeps category keys apart from other rows with the same constant
         * name: SettingCategory.japanese_dialect gets "category_japanese_dialect",
         * SettingScreen.japanese_dialect gets "screen_japanese_dialect", and
         * ValueSetting.japanese_dialect keeps the bare "japanese_dialect".
         */
        override val key: String = "category_$name"
    }

    /**
     * 設定リストの入り口
     */
    enum class SettingScreen(
        /**
         * タイトル（文字列ID）
         */
        override val titleResId: Int,
        /**
         * アイコン（リソースID）
         */
        override val iconResId: Int,
        /**
         * 説明文（文字列ID）
         */
        override val descriptionResId: Int? = null
    ) : SettingItem {
        /**
         * Its rows are ActionSetting constants whose text comes from getDisplayText, split into
         * three groups by three blank categories: app facts, Android version facts and device
         * facts.
         */
        info(R.string.information_title, R.mipmap.info_filled_100) {
            override fun getItems(context: Context): Array<SettingItem> {
                return arrayOf(
                    SettingCategory.blank,
                    ActionSetting.app_name,
                    ActionSetting.offered_by,
                    ActionSetting.version,
                    ActionSetting.version_code,
                    ActionSetting.app_instance_id,

                    SettingCategory.blank,
                    ActionSetting.android_version,
                    ActionSetting.android_api_level,
                    SettingCategory.blank,
                    ActionSetting.device_manufacturer,
                    ActionSetting.device_model
                )
            }
        },
        icons(
            R.string.icons,
            R.mipmap.close_up_mode_filled_100
        ) {
            override fun getItems(context: Context): Array<SettingItem> {
                return arrayOf(SettingCategory.icons, ToggleSetting.icon_gold)
            }
        },
        long_press_back_button(
            R.string.long_press_back_button,
            R.mipmap.rewind_filled_100
        ) {
            override fun getItems(context: Context): Array<SettingItem> {
                return arrayOf(SettingCategory.blank, ToggleSetting.long_press_back_button_quit)
            }
        },
        /**
         * This screen is itself listed as a row on txiicha_plus_extensions and display, so users
         * reach it as a nested list. scroll_by_volume_button_smooth appears in no other getItems
         * array.
         */
        screen_scroll_by_volume_button(
            R.string.scroll_by_volume_button,
            R.mipmap.magical_scroll_filled_100
        ) {
            override fun getItems(context: Context): Array<SettingItem> {
                return arrayOf(
                    SettingCategory.blank,
                    ToggleSetting.scroll_by_volume_button,
                    ValueSetting.scroll_direction_by_volume_down,
                    ToggleSetting.scroll_by_volume_button_smooth
                )
            }
        },
        /**
         * Reached as a row from txiicha_plus_extensions and display. following_and_follower_counts
         * and profile_banner are listed on no other screen.
         */
        screen_user_list_screen(
            R.string.user_list_screen,
            R.mipmap.friends_100px
        ) {
            override fun getItems(context: Context): Array<SettingItem> {
                return arrayOf(
                    SettingCategory.blank,
                    ToggleSetting.following_and_follower_counts,
                    ToggleSetting.profile_banner
                )
            }
        },
        /**
         * The dialect choice, ValueSetting.japanese_dialect, comes first, followed by the
         * languages category and one toggle per dialect. The screen itself is nested as a row on
         * both pro_features and settings.
         */
        japanese_dialect(
            R.string.japanese_dialect_extensions,
            R.mipmap.talk_male
        ) {
            override fun getItems(context: Context): Array<SettingItem> {
                return arrayOf(
                    SettingCategory.blank,
                    ValueSetting.japanese_dialect,
                    SettingCategory.japanese_dialect_languages,
                    ToggleSetting.japanese_dialect_neko_kotoba,
                    ToggleSetting.japanese_dialect_akita_nambu,
                    ToggleSetting.japanese_dialect_miyazaki_kenou,
                    ToggleSetting.japanese_dialect_hokkaidou,
                    ToggleSetting.japanese_dialect_konnyaku_moai,
                    ToggleSetting.japanese_dialect_gifu_mino,
                    ToggleSetting.japanese_dialect_ehime_iyo,
                    ToggleSetting.japanese_dialect_toyama,
                    ToggleSetting.japanese_dialect_hiroshima,
                    ToggleSetting.japanese_dialect_aichi_nagoya,
                    ToggleSetting.japanese_dialect_osaka_obachan,
                    ToggleSetting.japanese_dialect_osaka_ossan,
                    ToggleSetting.japanese_dialect_fukuoka_kitakyushu,
                    ToggleSetting.japanese_dialect_osaka
                )
            }
        },
        /**
         * Many of these toggles also appear on display, photos or notifications. Each toggle is a
         * single enum constant with a single key, so every screen that lists it reads the same
         * stored record.
         */
        txiicha_plus_extensions(
            R.string.txiicha_plus_extensions,
            R.mipmap.puzzle_filled_100
        ) {
            override fun getItems(context: Context): Array<SettingItem> {
                // Unqualified names here such as screen_user_list_screen,
                // screen_scroll_by_volume_button, long_press_back_button and icons resolve to
                // SettingScreen constants, not toggles, so those rows open nested screens.
                return arrayOf(
                    SettingCategory.txiicha_plus_extensions,
                    ToggleSetting.minutes_and_seconds,
                    ToggleSetting.friendship_status,
                    ToggleSetting.scroll_position_and_item_count,
                    screen_user_list_screen,
                    ToggleSetting.led_flash_for_alerts,
                    ToggleSetting.show_website_information,
                    ToggleSetting.tweets_from_a_year_ago,
                    ToggleSetting.media_instagram,
                    ToggleSetting.app_shortcut_badge,
                    ToggleSetting.quoted_tweets,
                    ToggleSetting.search_by_image,
                    screen_scroll_by_volume_button,
                    long_press_back_button,
                    ToggleSetting.show_posted_tweets_after_post,
                    icons
                )
            }
        },
        photos(
            R.string.photos,
            R.mipmap.xlarge_icons_filled_100
        ) {
            override fun getItems(context: Context): Array<SettingItem> {
                // SettingCategory.image_size acts as a header for the two image_size_* value rows
                // below it. The rows above it repeat toggles that are also listed on
                // txiicha_plus_extensions.
                return arrayOf(
                    SettingCategory.blank,
                    ToggleSetting.media_instagram,
                    ToggleSetting.search_by_image,
                    ValueSetting.image_output_filename,
                    ValueSetting.thumbnails,
                    SettingCategory.image_size,
                    ValueSetting.image_size_thumbnails,
                    ValueSetting.image_size_image_viewer
                )
            }
        },
        display(
            R.string.display,
            R.mipmap.e_learning_2_filled_100
        ) {
            override fun getItems(context: Context): Array<SettingItem> {
                return arrayOf(
                    SettingCategory.blank,
                    ToggleSetting.minutes_and_seconds,
                    ToggleSetting.friendship_status,
                    ToggleSetting.scroll_position_and_item_count,
                    screen_user_list_screen,
                    ToggleSetting.show_website_information,
                    ToggleSetting.app_shortcut_badge,
                    ToggleSetting.quoted_tweets,
                    ToggleSetting.tweets_from_a_year_ago,
                    screen_scroll_by_volume_button,
                    ToggleSetting.client_icons,
                    ValueSetting.browser_settings,
                    ToggleSetting.auto_rotate_video,
                    ValueSetting.character_count_warning,
                    ToggleSetting.greeting_message_on_boot
                )
            }
        },
        scale(
            R.string.scale,
            R.mipmap.zoom_to_actual_size_filled_100
        ) {
            override fun getItems(context: Context): Array<SettingItem> {
                // Five of these six value rows share paramType scale and are parsed by the same
                // rules. scale_line_spacing uses scale_over_x1 instead.
                return arrayOf(
                    SettingCategory.scale,
                    ValueSetting.scale_text,
                    ValueSetting.scale_tweet_text_area,
                    ValueSetting.scale_title_bar,
                    ValueSetting.scale_thumbnail_images_height,
                    ValueSetting.scale_frame_buttons,
                    ValueSetting.scale_line_spacing
                )
            }
        },
        confirmation(
            R.string.confirmation_dialog,
            R.mipmap.question_shield_filled_100
        ) {
            override fun getItems(context: Context): Array<SettingItem> {
                return arrayOf(
                    SettingCategory.blank,
                    ToggleSetting.confirmation_retweet,
                    ToggleSetting.confirmation_like,
                    ToggleSetting.confirmation_tweet,
                    ToggleSetting.confirmation_message,
                    ToggleSetting.confirmation_follow,
                    ToggleSetting.confirmation_unfollow,
                    ToggleSetting.confirmation_like_and_retweet,
                    ToggleSetting.confirmation_quit
                )
            }
        },
        notifications(
            R.string.twitter_notifications,
            R.mipmap.appointment_reminders_filled_100
        ) {
            override fun getItems(context: Context): Array<SettingItem> {
                // RingtoneSetting.notifications_ringtone is the only ringtone row, and this is the
                // only screen that lists it.
                return arrayOf(
                    SettingCategory.blank,
                    ToggleSetting.led_flash_for_alerts,
                    ToggleSetting.pinned_notification,
                    ValueSetting.notifications,
                    RingtoneSetting.notifications_ringtone,
                    ValueSetting.notifications_vibration
                )
            }
        },
        pro_features(
            R.string.pro_features,
            R.mipmap.puzzle_filled_100
        ) {
            override fun getItems(context: Context): Array<SettingItem> {
                // japanese_dialect at the end is the SettingScreen constant, so this row opens the
                // dialect screen rather than showing a value.
                return arrayOf(
                    SettingCategory.pro_features,
                    ToggleSetting.like_and_retweet,
                    ToggleSetting.client_icons,
                    ToggleSetting.quick_boot,
                    ValueSetting.browser_settings,
                    japanese_dialect
                )
            }
        },
        /**
         * The only screen whose contents depend on state. The list is built in a MutableList so
         * the gift rows can be added only when needed, and it is then turned into an array.
         */
        settings(R.string.settings, R.mipmap.settings_filled_100) {
            override fun getItems(context: Context): Array<SettingItem> {
                val items = mutableListOf<SettingItem>()

                // When AppUtil.canUseFeature returns false, a blank category and redeem_your_gift
                // are put first. The list then has 14 rows instead of the 12 added below.
                if (!AppUtil.canUseFeature(context)) {
                    items.add(SettingCategory.blank)
                    items.add(ActionSetting.redeem_your_gift)
                }

                // Groups appear in a fixed order: extension screens, then general screens, then
                // info. Each group starts with a blank category.
                items.add(SettingCategory.blank)
                items.add(txiicha_plus_extensions)
                items.add(pro_features)
                items.add(japanese_dialect)

                items.add(SettingCategory.blank)
                items.add(display)
                items.add(notifications)
                items.add(photos)
                items.add(confirmation)
                items.add(scale)

                items.add(SettingCategory.blank)
                items.add(info)
                return items.toTypedArray()
            }
        };

        /**
         * The key is the name with a "screen_" prefix, e.g. "screen_icons", which differs from
         * SettingCategory.icons ("category_icons"). findScreen matches on the bare constant name,
         * not on this key.
         */
        override val key: String = "screen_$name"
        /**
         * Each constant supplies its own body. arrayOf or toTypedArray makes a new array on every
         * call, so a caller that changes the result does not affect later calls.
         */
        abstract fun getItems(context: Context): Array<SettingItem>
        /**
         * Delegates to noDemos, whose return type Nothing? allows only null, so no screen row can
         * have a demo even if a constant overrides noDemos.
         */
        override val demos: Array<SettingDemo>?
            get() = noDemos()

        /**
         * デモ欄なし
         */
        open fun noDemos(): Nothing? = null

        companion object {
            /**
             * Maps a saved constant name back to a screen. The return type is nullable, but every
             * path shown returns a constant.
             */
            fun findScreen(name: String?): SettingScreen? {
                // A null name means no screen was requested, so the top-level settings list is
                // used.
                if (name == null) return SettingScreen.settings
                // valueOf matches the exact constant name and throws IllegalArgumentException for
                // anything else. For example, the key "screen_info" fails where "info" succeeds;
                // the failure is reported and settings is returned so the UI still has a list to
                // open.
                return try {
                    SettingScreen.valueOf(name)
                } catch (e: Exception) {
                    CrashReporter.report(e)
                    SettingScreen.settings
                }
            }
        }
    }

    /**
     * アプリ動作を切り替えるためのスイッチ
     */
    enum class ToggleSetting(
        /**
         * タイトル（文字列ID）
         */
        override val titleResId: Int,
        /**
         * アイコン（リソースID）
         */
        override val iconResId: Int? = null,
        /**
         * 説明文（文字列ID）
         */
        override val descriptionResId: Int? = null,
        /**
         * デモ用の動画など
         */
        override val demos: Array<SettingDemo>? = null,
        /**
         * アイコン名
         */
        val brandName: String? = null
    ) : SettingEntry {
        greeting_message_on_boot(R.string.greeting_message_on_boot, R.mipmap.happy_filled_100),
        /**
         * The confirmation_* rows pass only a title, so they have no icon, description or demo,
         * and showIcon hides their icon view.
         */
        confirmation_retweet(R.string.retweet_confirmation),
        confirmation_like(R.string.like_confirmation),
        confirmation_tweet(R.string.tweet_confirmation),
        confirmation_message(R.string.message_confirmation),
        confirmation_follow(R.string.follow_confirmation),
        confirmation_unfollow(R.string.unfollow_confirmation),
        confirmation_like_and_retweet(R.string.like_and_retweet_confirmation),
        confirmation_quit(R.string.quit_confirmation),
        /**
         * The demo is built with the Int constructor, so it shows a screenshot and no video.
         * brandName is only stored in a field here.
         */
        icon_gold(
            R.string.gold_icon,
            R.mipmap.icon_txiicha_gold_144,
            descriptionResId = R.string.gold_icon_description,
            demos = arrayOf(SettingDemo(R.mipmap.screenshot_txiicha_gold)),
            brandName = "Txiicha Gold"
        ),
        icon_rose_gold(
            R.string.rose_gold_icon,
            R.mipmap.icon_txiicha_rose_gold_144,
            descriptionResId = R.string.rose_gold_icon_description,
            brandName = "Txiicha Rose"
        ),
        long_press_back_button_quit(
            R.string.quit_this_app,
            R.mipmap.shutdown_filled_100,
            descriptionResId = R.string.long_press_back_button_quit_description
        ),
        tweets_from_a_year_ago(
            R.string.search_past_tweets,
            R.mipmap.clock_filled_100,
            descriptionResId = R.string.search_past_tweets_description,
            demos = arrayOf(SettingDemo(videoUrl = "https://youtu.be/4CUyW7yEgpY"))
        ),
        /**
         * descriptionResId is passed as the third positional argument here, while other rows pass
         * it by name; both fill the same parameter.
         */
        search_by_image(
            R.string.search_by_image,
            R.mipmap.google_logo_filled_100,
            R.string.search_by_image_description,
            demos = arrayOf(SettingDemo(videoUrl = "https://youtu.be/7piFuOt7PQc"))
        ),
        scroll_by_volume_button(
            R.string.scroll_by_volume_button,
            R.mipmap.magical_scroll_filled_100,
            R.string.scroll_by_volume_button_description
        ),
        /**
         * Two demos are combined: an image-only one from the Int constructor and a video one from
         * the named videoUrl argument.
         */
        app_shortcut_badge(
            R.string.app_shortcut_badge,
            R.mipmap.facebook_messenger_filled_100,
            R.string.app_shortcut_badge_description,
            demos = arrayOf(
                SettingDemo(R.mipmap.screenshot_app_shortcut_badge),
                SettingDemo(videoUrl = "https://youtu.be/uMMiNC-APqc")
            )
        ),
        quoted_tweets(
            R.string.quoted_tweets,
            R.mipmap.quote_filled_100,
            R.string.quoted_tweets_description
        ),
        /**
         * The single-string demo goes through the String constructor, which sets videoUrl and
         * leaves the icon null.
         */
        media_instagram(
            R.string.show_instagram,
            R.mipmap.instagram_filled_100,
            R.string.show_instagram_description,
            demos = arrayOf(SettingDemo("https://youtu.be/ZydhLcFqk5A"))
        ),
        show_website_information(
            R.string.show_website_information,
            R.mipmap.news_filled_100,
            R.string.show_website_information_description,
            demos = arrayOf(SettingDemo("https://youtu.be/529etFrxVK4"))
        ),
        japanese_dialect_osaka(
            R.string.japanese_dialect_osaka_ben,
            descriptionResId = R.string.japanese_dialect_osaka_ben_description
        ),
        japanese_dialect_fukuoka_kitakyushu(
            R.string.japanese_dialect_fukuoka_kitakyushu_ben,
            descriptionResId = R.string.japanese_dialect_fukuoka_kitakyushu_ben_description
        ),
        japanese_dialect_osaka_ossan(
            R.string.japanese_dialect_osaka_ossan_ben,
            descriptionResId = R.string.japanese_dialect_osaka_ossan_ben_description
        ),
        scroll_by_volume_button_smooth(
            R.string.smooth_scroll,
            R.mipmap.exercise
        ),
        show_posted_tweets_after_post(
            R.string.show_posted_tweets_after_post,
            R.mipmap.inspection,
            R.string.show_posted_tweets_after_post_description
        ),
        japanese_dialect_aichi_nagoya(
            R.string.japanese_dialect_aichi_nagoya_ben,
            descriptionResId = R.string.japanese_dialect_aichi_nagoya_ben_description
        ),
        japanese_dialect_osaka_obachan(
            R.string.japanese_dialect_osaka_obachan_ben,
            descriptionResId = R.string.japanese_dialect_osaka_obachan_ben_description
        ),
        japanese_dialect_hiroshima(
            R.string.japanese_dialect_hiroshima_ben,
            descriptionResId = R.string.japanese_dialect_hiroshima_ben_description
        ),
        japanese_dialect_toyama(
            R.string.japanese_dialect_toyama_ben,
            descriptionResId = R.string.japanese_dialect_toyama_ben_description
        ),
        japanese_dialect_ehime_iyo(
            R.string.japanese_dialect_ehime_iyo_ben,
            descriptionResId = R.string.japanese_dialect_ehime_iyo_ben_description
        ),
        japanese_dialect_gifu_mino(
            R.string.japanese_dialect_gifu_mino_ben,
            descriptionResId = R.string.japanese_dialect_gifu_mino_ben_description
        ),
        japanese_dialect_konnyaku_moai(
            R.string.japanese_dialect_konnyaku_moai_go,
            descriptionResId = R.string.japanese_dialect_konnyaku_moai_go_description
        ),
        japanese_dialect_hokkaidou(
            R.string.japanese_dialect_hokkaidou_ben,
            descriptionResId = R.string.japanese_dialect_hokkaidou_ben_description
        ),
        japanese_dialect_miyazaki_kenou(
            R.string.japanese_dialect_miyazaki_kenou_ben,
            descriptionResId = R.string.japanese_dialect_miyazaki_kenou_ben_description
        ),
        japanese_dialect_akita_nambu(
            R.string.japanese_dialect_akita_nambu_ben,
            descriptionResId = R.string.japanese_dialect_akita_nambu_ben_description
        ),
        japanese_dialect_neko_kotoba(
            R.string.japanese_dialect_neko_kotoba,
            descriptionResId = R.string.japanese_dialect_neko_kotoba_description
        ),
        led_flash_for_alerts(
            R.string.led_flash_for_alerts,
            R.mipmap.flash_on_100px,
            R.string.led_flash_for_alerts_description
        ),
        auto_rotate_video(R.string.auto_rotate_video, R.mipmap.rotation_100px),
        client_icons(R.string.client_icons, R.mipmap.cafe_100px),
        scroll_position_and_item_count(
            R.string.scroll_position_and_item_count,
            R.mipmap.signpost_100px,
            descriptionResId = R.string.scroll_position_and_item_count_description
        ),
        friendship_status(
            R.string.friendship_status,
            R.mipmap.handshake_heart_100px,
            R.string.friendship_status_description
        ),
        minutes_and_seconds(
            R.string.display_time,
            R.mipmap.clock_100px,
            R.string.display_time_description,
            demos = arrayOf(SettingDemo(videoUrl = "https://youtu.be/XUM5NG52CT0"))
        ),
        following_and_follower_counts(
            R.string.following_and_follower_counts,
            R.mipmap.friends_100px,
            R.string.following_and_follower_counts_description,
            demos = arrayOf(SettingDemo(videoUrl = "https://youtu.be/8QvxG7m-r7Y"))
        ),
        profile_banner(
            R.string.profile_banner,
            R.mipmap.picture_100px,
            R.string.profile_banner_description,
            demos = arrayOf(SettingDemo(videoUrl = "https://youtu.be/8QvxG7m-r7Y"))
        ),
        quick_boot(R.string.quick_boot, R.mipmap.airplane_take_off_100px),
        like_and_retweet(R.string.like_and_retweet, R.mipmap.two_hearts_100px),
        pinned_notification(
            R.string.pinned_notification,
            R.mipmap.pin_in_circle_100px,
            R.string.when_persistent_notifications_are_disabled
        );

        /**
         * The key is the bare constant name and must equal the stored record key. Renaming a
         * constant changes which record isEnabled reads.
         */
        override val key: String = name
        /**
         * A copy of iconResId taken at construction, so it always holds the same value as
         * iconResId.
         */
        val iconResource: Int? = iconResId
        fun isEnabled(): Boolean {
            // The !! throws NullPointerException when no record exists for this key, so the record
            // must be created before any toggle is queried.
            val value = SettingValue.findByKey(RealmManager.realm, key)!!
            val current = value.value_current
            val temp = value.value_temp
            // Only value_temp decides the result, through ToggleState.matchesOn. value_current is
            // read only for the log line.
            val result = SettingValue.ToggleState.matchesOn(temp)
            // Logs every call with both stored values and the result, so the log shows when the
            // two values differ.
            Logger.logInfo("key: $key, value_current: $current, value_temp: $temp, result: $result")
            return result
        }
    }

    /**
     * Rows whose value is picked from a set of choices defined by paramType. SettingParamType is
     * the import alias of the option package's SettingCategory, a different type from the nested
     * SettingCategory enum in this object.
     */
    enum class ValueSetting(
        val paramType: SettingParamType,
        /**
         * タイトル（文字列ID）
         */
        override val titleResId: Int,
        /**
         * アイコン（リソースID）
         */
        override val iconResId: Int? = null,
        /**
         * 説明文（文字列ID）
         */
        override val descriptionResId: Int? = null,
        /**
         * デモ用の動画など
         */
        override val demos: Array<SettingDemo>? = null
    ) : SettingEntry {
        scale_text(
            paramType = SettingParamType.scale,
            titleResId = R.string.text_size,
            iconResId = R.mipmap.increase_font_filled_100
        ),
        scale_tweet_text_area(
            paramType = SettingParamType.scale,
            titleResId = R.string.tweet_text_area,
            iconResId = R.mipmap.sent_filled_100
        ),
        scale_title_bar(
            paramType = SettingParamType.scale,
            titleResId = R.string.title_bar,
            iconResId = R.mipmap.more_filled_100
        ),
        scroll_direction_by_volume_down(
            paramType = SettingParamType.scroll_direction_by_volume_down,
            titleResId = R.string.direction,
            iconResId = R.mipmap.data_in_both_directions_filled_100_edited
        ),
        image_size_thumbnails(
            paramType = SettingParamType.image_size,
            titleResId = R.string.thumbnails
        ),
        image_size_image_viewer(
            paramType = SettingParamType.image_size,
            titleResId = R.string.image_viewer
        ),
        notifications_vibration(
            paramType = SettingParamType.vibration,
            titleResId = R.string.vibration,
            iconResId = R.mipmap.shake_phone_filled_100
        ),
        /**
         * The only value row with a description and a demo. Its key "japanese_dialect" is read
         * directly, while the screen and category of the same name use prefixed keys.
         */
        japanese_dialect(
            paramType = SettingParamType.japanese_dialect,
            titleResId = R.string.japanese_dialect_dialect_or_language,
            iconResId = R.mipmap.talk_male,
            descriptionResId = R.string.japanese_dialect_description,
            demos = arrayOf(SettingDemo(videoUrl = "https://youtu.be/czbjIZs5DRk"))
        ),
        browser_settings(
            paramType = SettingParamType.browser_settings,
            titleResId = R.string.browser_settings,
            iconResId = R.mipmap.link_filled_100,
            descriptionResId = R.string.browser_settings_description
        ),
        scale_frame_buttons(
            paramType = SettingParamType.scale,
            titleResId = R.string.frame_buttons,
            iconResId = R.mipmap.mac_dock_100px
        ),
        scale_thumbnail_images_height(
            paramType = SettingParamType.scale,
            titleResId = R.string.thumbnail_height,
            iconResId = R.mipmap.microsoft_100px
        ),
        /**
         * Uses scale_over_x1 rather than scale, so its choices come from a different paramType
         * than the other scale_* rows.
         */
        scale_line_spacing(
            paramType = SettingParamType.scale_over_x1,
            titleResId = R.string.line_spacing,
            iconResId = R.mipmap.height_100px
        ),
        thumbnails(
            paramType = SettingParamType.thumbnails,
            titleResId = R.string.thumbnails,
            iconResId = R.mipmap.medium_icons_100px
        ),
        character_count_warning(
            paramType = SettingParamType.character_count_warning,
            titleResId = R.string.character_count_warning,
            iconResId = R.mipmap.attention_100px
        ),
        notifications(
            paramType = SettingParamType.notifications,
            titleResId = R.string.twitter_notifications,
            iconResId = R.mipmap.alert_100px
        ),
        image_output_filename(
            paramType = SettingParamType.image_output_filename,
            titleResId = R.string.output_filename,
            iconResId = R.mipmap.file_100px
        );

        /**
         * Loads this key's Realm record and hands its value_temp to paramType.parseChoice.
         * Constants sharing a paramType, such as scale_text and scale_frame_buttons, are therefore
         * parsed by the same rules.
         */
        fun resolveValue(context: Context): SettingOption {
            // The !! throws when the record is absent, so the stored record must exist before the
            // value is shown.
            val value = SettingValue.findByKey(RealmManager.realm, key)!!
            return paramType.parseChoice(context, value.value_temp)
        }

        /**
         * The key is the bare constant name, e.g. "scale_text", used both as the record key and as
         * the SKU id in getSettingSummary.
         */
        override val key: String = name
        /**
         * Returns the parsed option's key. getValueSummary below returns its localized label
         * instead, and both parse the stored record again on each call.
         */
        open fun getValueLabel(context: Context): String {
            return resolveValue(context).key
        }

        open fun getValueSummary(context: Context): String {
            return resolveValue(context).getLabel(context)
        }
    }

    /**
     * A ringtone row whose stored value is a plain string, used as stored rather than parsed
     * through a SettingParamType.
     */
    enum class RingtoneSetting(
        override val titleResId: Int,
        override val iconResId: Int? = null,
        override val descriptionResId: Int? = null
    ) : SettingEntry {
        notifications_ringtone(R.string.notification_ringtone, R.mipmap.trumpet_filled_100);

        /**
         * The key is computed from name on each access and equals the record key that
         * getSavedValue reads.
         */
        override val key: String
            get() = name

        /**
         * Nothing? as the return type of noDemos means this row can never have a demo.
         */
        override val demos: Array<SettingDemo>?
            get() = noDemos()

        /**
         * デモ欄なし
         */
        open fun noDemos(): Nothing? = null

        /**
         * Returns value_temp of the record named after the constant. The !! throws when that
         * record is absent.
         */
        fun getSavedValue(): String {
            return SettingValue.findByKey(RealmManager.realm, name)!!.value_temp
        }

        /**
         * The open hook that getDisplayText reads the stored string through; by default it is just
         * the saved value.
         */
        open fun getValueText(context: Context): String {
            return getSavedValue()
        }

        /**
         * Turns the stored string into display text. "/" gives the default label and "-/-" gives
         * the disable label; any other value is looked up with RingtoneItem.findRingtone and its
         * title is returned, or null when no ringtone matches.
         */
        open fun getDisplayText(context: Context): String? {
            val uri = getValueText(context)
            if ("/" == uri) {
                return context.getString(R.string.default_s)
            } else if ("-/-" == uri) {
                return context.getString(R.string.disable)
            }

            // getValueText is called a second time here instead of reusing uri, so the record is
            // read twice for a ringtone value.
            val item = RingtoneItem.findRingtone(context, getValueText(context))
            return item?.title
        }
    }

    /**
     * ユーザー操作を実行
     */
    enum class ActionSetting(
        /**
         * タイトル（文字列ID）
         */
        override val titleResId: Int,
        /**
         * アイコン（リソースID)
         */
        override val iconResId: Int? = null,
        /**
         * 説明文（文字列ID）
         */
        override val descriptionResId: Int? = null
    ) : SettingEntry {
        /**
         * Each constant overrides only what it needs. The defaults further down give no text, no
         * action and a row that is not actionable.
         */
        app_name(R.string.app_name_title) {
            override fun getDisplayText(context: Context): String? {
                return context.getString(R.string.app_name_full)
            }

            // Returns true after starting the store page, to signal that the tap was handled.
            // Constants without an override return false.
            override fun performAction(activity: Activity): Boolean {
                IntentUtil.openOwnMarketPage(activity)
                return true
            }

            override fun isActionable(): Boolean = true
        },
        offered_by(R.string.offered_by) {
            override fun getDisplayText(context: Context): String? {
                return Developer.getName()
            }

            override fun performAction(activity: Activity): Boolean {
                AppUtil.openExternalUrl(activity, WebUrls.siteUrl())
                return true
            }

            override fun isActionable(): Boolean = true
        },
        /**
         * Reads versionName from the PackageInfo of this app's own package name.
         */
        version(R.string.version) {
            override fun getDisplayText(context: Context): String? {
                val info = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                return info.versionName
            }
        },
        version_code(R.string.version_code) {
            override fun getDisplayText(context: Context): String? {
                val info = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                // The integer versionCode converted to text, e.g. 123 becomes "123".
                return info.versionCode.toString()
            }
        },
        /**
         * Passing null positionally for iconResId lets descriptionResId be set, so this row has a
         * description but no icon.
         */
        app_instance_id(R.string.app_instance_id, null, R.string.used_to_identify_crash_reports) {
            override fun getDisplayText(context: Context): String? {
                // Returns the instance id string that FirebaseInstanceId gives for this install,
                // computed on each call.
                val instanceId = FirebaseInstanceId.getInstance()
                return instanceId.id
            }
        },
        android_version(R.string.android_version) {
            override fun getDisplayText(context: Context): String? {
                return Build.VERSION.RELEASE
            }
        },
        android_api_level(R.string.android_api_level) {
            override fun getDisplayText(context: Context): String? {
                // SDK_INT converted to text, e.g. 28 becomes "28".
                return Build.VERSION.SDK_INT.toString()
            }
        },
        device_manufacturer(R.string.device_manufacturer) {
            override fun getDisplayText(context: Context): String? {
                return Build.MANUFACTURER
            }
        },
        device_model(R.string.device_model) {
            override fun getDisplayText(context: Context): String? {
                return Build.MODEL
            }
        },
        earn_google_play_credits(R.string.earn_google_play_credits, R.mipmap.expensive_2_filled_100) {
            override fun performAction(activity: Activity): Boolean {
                IntentUtil.openMarketPage(activity, AppConstants.paidTasksPackage)
                return true
            }

            override fun isActionable(): Boolean = true
        },
        /**
         * Listed only on the settings screen, and only when AppUtil.canUseFeature is false. Its
         * action opens the support dialog from PlusBillingManager.
         */
        redeem_your_gift(R.string.redeem_your_gift, R.mipmap.gift_filled_100px) {
            override fun performAction(activity: Activity): Boolean {
                PlusBillingManager.showSupportDialog(activity)
                return true
            }

            override fun isActionable(): Boolean = true
        };

        /**
         * The key equals name with no prefix, like the other entry enums.
         */
        override val key: String
            get() = name

        /**
         * As in SettingScreen, noDemos returns Nothing?, so no action row has a demo.
         */
        override val demos: Array<SettingDemo>?
            get() = noDemos()

        /**
         * Default for rows without their own text: null, leaving the row with its title only.
         */
        open fun getDisplayText(context: Context): String? {
            return null
        }

        /**
         * The default false means the tap was not handled and nothing was started.
         */
        open fun performAction(activity: Activity): Boolean {
            return false
        }

        /**
         * デモ欄なし
         */
        open fun noDemos(): Nothing? = null

        /**
         * Four constants override this to true: app_name, offered_by, earn_google_play_credits and
         * redeem_your_gift. The info rows that only show text keep false.
         */
        open fun isActionable(): Boolean {
            return false
        }
    }

    /**
     * 設定項目リストに表示できるレコード
     */
    interface SettingItem {
        /**
         * Identifies a row. Entries use their bare constant name, while categories and screens add
         * a "category_" or "screen_" prefix; entry keys also select the Realm record, and
         * getSettingSummary uses any key as an SKU id.
         */
        val key: String
        /**
         * Nullable because SettingCategory rows may have no title. Every other enum here overrides
         * it with a non-null Int, which Kotlin allows for a val.
         */
        val titleResId: Int?
        val iconResId: Int?
        val descriptionResId: Int?
        val demos: Array<SettingDemo>?
    }

    /**
     * 各種リストのレコード
     */
    interface SettingEntry : SettingItem
}
