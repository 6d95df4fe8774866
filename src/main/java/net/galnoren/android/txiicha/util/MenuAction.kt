/*
 * Names the actions offered in the app's menus, grouped by blank lines.
 */
package net.galnoren.android.txiicha.util

/**
 * The constant names are lowercase with underscores. Their name strings match these spellings
 * exactly, so renaming a constant changes any text or lookup built from it.
 */
enum class MenuAction {
    more,
    show_this_screen_on_startup,
    add_to_dock,
    enable_or_disable_this_notification,

    reply,
    quote,
    retweet,
    like,
    open_profile,
    who_retweeted,
    who_liked,
    check_poll,
    share,
    open_in_another_app,
    back_to_the_startup_screen,

    change_color_theme,
    help,
    feedback_support_us,
    recommended_apps,
    quit_this_app,
    earn_google_play_credits,
    settings,

    open_on_txiicha,
    open_on_official_app,

    reload_this_screen,
    delete_tweet,
    delete_message,
    copy_link_to_tweet,
    copy_tweet,
    copy_message,
    google_translator,
    microsoft_translator,
    like_and_retweet,
    add_a_bookmark,
}
