/*
 * Maps the client-name text attached to a tweet's source to a fixed entry that carries a display
 * name, an icon resource and a platform category. Callers pass the raw source text to findByText.
 * It normalizes the text with TextUtil and compares it for exact equality against each constant's
 * clientName, in declaration order. A null input, or text equal to no name, yields the unknown
 * entry, so callers always receive an entry whose iconRes and osType they can read.
 */
package net.galnoren.android.util.twitter

import android.util.Log

import net.galnoren.android.txiicha.free.R
import net.galnoren.android.util.TextUtil

/**
 * Each constant binds three read-only values. clientName is the exact text findByText compares
 * against, iconRes is a mipmap resource id, and osType groups the client through ClientIcon. Many
 * constants share one iconRes, so the icon alone does not identify an entry. clientName values
 * have to stay distinct: if two were equal, the one declared earlier would always win the lookup
 * and the later one could never be returned.
 */
enum class ClientApp constructor(val clientName:String, val iconRes: Int, val osType: ClientIcon){
    /**
     * This is the fallback returned for null input and for every unmatched text, so findByText
     * never returns null. It is declared first, which gives it ordinal 0. Its icon resource is
     * reused by many entries further down, so a caller that needs to detect a miss has to compare
     * against this constant rather than against iconRes.
     */
    unknown("", R.mipmap.unknown_status_100, ClientIcon.unknown),
    /**
     * These variants share one icon except the pro builds, which use a different resource. osType
     * is the only field that separates the Android and iOS builds of the same tier.
     */
    Txiicha_for_Android("Txiicha Android", R.mipmap.icon_txiicha_round_128, ClientIcon.Android),
    Txiicha_iOS("Txiicha iOS", R.mipmap.icon_txiicha_round_128, ClientIcon.iOS),
    Txiicha_pro_for_Android("Txiicha Pro for Android", R.mipmap.icon_txiicha_silver_144, ClientIcon.Android),
    Txiicha_pro_for_iOS("Txiicha Pro for iOS", R.mipmap.icon_txiicha_silver_144, ClientIcon.iOS),
    Txiicha_lite_for_Android("Txiicha Lite for Android", R.mipmap.icon_txiicha_round_128, ClientIcon.Android),
    Txiicha_lite_for_iOS("Txiicha Lite for iOS", R.mipmap.icon_txiicha_round_128, ClientIcon.iOS),
    Txiicha_free_for_Android("Txiicha Free for Android", R.mipmap.icon_txiicha_round_128, ClientIcon.Android),

    /**
     * All entries in this group reuse one icon resource, so any two of them can be told apart only
     * through clientName or osType.
     */
    Twitter_for_iPhone("Twitter for iPhone", R.mipmap.client_twitter, ClientIcon.iOS),
    Twitter_for_Android("Twitter for Android", R.mipmap.client_twitter, ClientIcon.Android),
    Twitter_Web_Client("Twitter Web Client", R.mipmap.client_twitter, ClientIcon.Web),
    Twitter_for_iPad("Twitter for iPad", R.mipmap.client_twitter, ClientIcon.iOS),
    Twitter_for_Windows("Twitter for Windows", R.mipmap.client_twitter, ClientIcon.Windows),
    Twitter_for_Windows_Phone("Twitter for Windows Phone", R.mipmap.client_twitter, ClientIcon.WindowsPhone),
    Twitter_for_Mac("Twitter for Mac", R.mipmap.client_twitter, ClientIcon.Mac),
    Twitter_for_BlackBerry("Twitter for BlackBerry", R.mipmap.client_twitter, ClientIcon.BlackBerry),
    Twitter_for_Websites("Twitter for Websites", R.mipmap.client_twitter, ClientIcon.Web),
    /**
     * Matching is exact, so each spelling needs its own constant. Text carrying a parenthesized
     * suffix resolves only to the matching entry here, never to the plain name below it.
     */
    Twitter_Mobile_Web_M2("Mobile Web (M2)", R.mipmap.client_twitter, ClientIcon.Web),
    Twitter_Mobile_Web_M5("Mobile Web (M5)", R.mipmap.client_twitter, ClientIcon.Web),
    Twitter_Mobile_Web("Mobile Web", R.mipmap.client_twitter, ClientIcon.Web),
    Twitter_Ads("Twitter Ads", R.mipmap.client_twitter, ClientIcon.Bot),
    /**
     * A bare platform name is mapped here with the same icon as the group above. The lookup has no
     * notion of prefixes, so this entry is chosen only when the normalized text is exactly this
     * word.
     */
    iOS("iOS", R.mipmap.client_twitter, ClientIcon.iOS),

    twittbotNet("twittbot.net", R.mipmap.client_twittbot, ClientIcon.Bot),
    /**
     * iconRes is free to repeat across unrelated entries, as here, while clientName values must
     * not repeat.
     */
    twittbotNet_HootSuiite("HootSuiite", R.mipmap.client_twittbot, ClientIcon.Bot),
    Janetter_dev("Janetter dev", R.mipmap.client_janetter, ClientIcon.Windows),
    Janetter("Janetter", R.mipmap.client_janetter, ClientIcon.Windows),
    Janetter_for_Android("Janetter for Android", R.mipmap.client_janetter, ClientIcon.Android),
    Janetter_Pro_for_Android("Janetter Pro for Android", R.mipmap.client_janetter, ClientIcon.Android),
    Janetter_for_Mac("Janetter for Mac", R.mipmap.client_janetter, ClientIcon.Mac),
    Janetter_Pro_for_Mac("Janetter Pro for Mac", R.mipmap.client_janetter, ClientIcon.Mac),
    Janetter_Pro_for_iPhone("Janetter Pro for iPhone", R.mipmap.client_janetter, ClientIcon.iOS),
    Janetter_Pro_for_iPad("Janetter Pro for iPad", R.mipmap.client_janetter, ClientIcon.iOS),
    Janetter_for_iPhone("Janetter for iPhone", R.mipmap.client_janetter, ClientIcon.iOS),
    /**
     * These variants are listed separately because findByText compares whole strings. A name
     * ending in "for iPhone" and one ending in "on iOS" are different keys, even though both map
     * to the same icon and platform.
     */
    Janetter_on_iOS("Janetter for Twitter on iOS", R.mipmap.client_janetter, ClientIcon.iOS),

    twicca("twicca", R.mipmap.client_twicca, ClientIcon.Android),

    TweetDeck("TweetDeck", R.mipmap.client_tweetdeck, ClientIcon.Web),
    TwitCasting("TwitCasting", R.mipmap.client_twitcasting, ClientIcon.Web),
    Tweetbot_for_iOS("Tweetbot for iOS", R.mipmap.client_tweetbot, ClientIcon.iOS),
    Tweetbot_for_Mac("Tweetbot for Mac", R.mipmap.client_tweetbot, ClientIcon.Mac),
    /**
     * These names contain non-ASCII symbols and a full-width space. The comparison is character
     * for character, so they match only if the normalized source text keeps exactly these
     * characters.
     */
    Biyontter("Biyon≡(　ε:)", R.mipmap.client_biyontter, ClientIcon.Android),
    Biyontter_Pro("Biyon≡(　ε:) Pro", R.mipmap.client_biyontter_pro, ClientIcon.Android),
    Biyontter_Lite("Biyon≡(　ε:) Lite", R.mipmap.client_biyontter_lite, ClientIcon.Android),


    /**
     * Three spellings of one client are kept so that each form of the source text resolves.
     * Removing one would send that exact text to the fallback and trigger the warning log.
     */
    TheWorld_for_iOS("TheWorld for iOS", R.mipmap.client_the_world, ClientIcon.iOS),
    TheWorld_iOS("TheWorld iOS", R.mipmap.client_the_world, ClientIcon.iOS),
    TheWorld("TheWorld", R.mipmap.client_the_world, ClientIcon.iOS),

    /**
     * Names in Japanese script are compared as-is. Kotlin String equality compares code units, so
     * a visually similar name written with different characters, such as half-width instead of
     * full-width forms, will not match.
     */
    Tsuitama("ツイタマ", R.mipmap.client_tsuitama, ClientIcon.Windows),
    Tsuitama_for_Android("ツイタマ for Android", R.mipmap.client_tsuitama, ClientIcon.Android),
    Tsuitama_Plus_for_Android("ツイタマ+ for Android", R.mipmap.client_tsuitama_plus, ClientIcon.Android),

    beeter("beeter (β)", R.mipmap.client_beeter, ClientIcon.Android),
    Fenix_for_Android("Fenix for Android", R.mipmap.client_fenix_for_twitter, ClientIcon.Android),

    hamoooooon("hamoooooon", R.mipmap.client_hamoooooon, ClientIcon.Android),

    Instagram("Instagram", R.mipmap.client_instagram, ClientIcon.Web),

    Justaway_for_Android("Justaway for Android", R.mipmap.client_justaway, ClientIcon.Android),

    Plume_for_Android("Plume for Android", R.mipmap.client_plume, ClientIcon.Android),

    SobaCha("SobaCha", R.mipmap.client_sobacha , ClientIcon.Android),

    Talon_Plus("Talon Plus", R.mipmap.client_talon_for_twitter, ClientIcon.Android),
    Talon_Classic("Talon (Classic)", R.mipmap.client_talon_for_twitter, ClientIcon.Android),

    TwitterSuruyatsu("ツイッターするやつγ", R.mipmap.client_twitter_suruyatsu, ClientIcon.Android),
    TwitterSuruyatsu_pro("ツイッターするやつγ pro", R.mipmap.client_twitter_suruyatsu, ClientIcon.Android),

    TweetCaster_for_Android("TweetCaster for Android", R.mipmap.client_tweetcaster_for_twitter, ClientIcon.Android),

    Twipple("ついっぷる", R.mipmap.client_twipple, ClientIcon.Web),
    Twipple_for_Android("ついっぷる for Android", R.mipmap.client_twipple, ClientIcon.Android),
    Twipple_Pro_for_Android("ついっぷる Pro for Android", R.mipmap.client_twipple, ClientIcon.Android),
    Twipple_for_iPhone("ついっぷる for iPhone", R.mipmap.client_twipple, ClientIcon.iOS),

    twitcle("twitcle", R.mipmap.client_twitcle, ClientIcon.Android),
    twitcle_plus("twitcle plus", R.mipmap.client_twitcle, ClientIcon.Android),

    TwitPane_Android("TwitPane Android", R.mipmap.client_twitpane, ClientIcon.Android),
    TwitPane_for_Android("TwitPane for Android", R.mipmap.client_twitpane, ClientIcon.Android),
    TwitPanePlus_for_Android("TwitPanePlus for Android", R.mipmap.client_twitpane, ClientIcon.Android),
    /**
     * This build has its own platform value, so entries of the same client can fall into different
     * osType groups.
     */
    TwitPane_for_KindleFire("TwitPane for KindleFire", R.mipmap.client_twitpane, ClientIcon.Kindle),
    TwitPaneClassic("TwitPaneClassic", R.mipmap.client_twitpane, ClientIcon.Android),

    Yukari_for_Android("Yukari for Android", R.mipmap.client_yukari, ClientIcon.Android),


    /**
     * Some names are lowercase and others capitalized. The comparison is case-sensitive, so the
     * casing here must match the source text exactly.
     */
    tweecha("tweecha for android", R.mipmap.client_tweecha, ClientIcon.Android),
    TweechaLite("Tweecha Lite", R.mipmap.client_tweecha, ClientIcon.Android),
    tweechaPrime("tweechaPrime", R.mipmap.client_tweecha_prime, ClientIcon.Android),
    tweecha4jp("tweecha4jp", R.mipmap.client_tweecha_4jp, ClientIcon.Android),
    tweechaPrime4jp("tweechaPrime4jp", R.mipmap.client_tweecha_prime_4jp, ClientIcon.Android),
    /**
     * Entries for older builds carry their own names and reuse the icons of the current ones.
     */
    tweecha_OLD("tweecha OLD", R.mipmap.client_tweecha, ClientIcon.Android),
    tweecha4jp_OLD("tweecha4jp OLD", R.mipmap.client_tweecha_4jp, ClientIcon.Android),
    TTYtter("TTYtter", R.mipmap.client_ttytter, ClientIcon.Web),

    Facebook("Facebook", R.mipmap.client_facebook, ClientIcon.Web),
    Hatena("Hatena", R.mipmap.client_hatena, ClientIcon.Web),
    IFTTT("IFTTT", R.mipmap.client_ifttt, ClientIcon.Web),

    fuyuTiger("fuyutiger", R.mipmap.client_fuyu_tiger, ClientIcon.Windows),

    /**
     * Game consoles use the Game category rather than a device platform. The registered-mark text
     * is part of the key and must appear in the source text too.
     */
    PlayStation4("PlayStation(R)4", R.mipmap.client_play_station_4, ClientIcon.Game),

    Meet_Edgar("Meet Edgar", R.mipmap.client_meet_edgar, ClientIcon.Web),

    Hel1um("Hel1um on iOS", R.mipmap.client_hel1um, ClientIcon.iOS),
    Hel1um_Pro("Hel1um Pro on iOS", R.mipmap.client_hel1um, ClientIcon.iOS),
    Twibble("Twibble.io", R.mipmap.client_twibble, ClientIcon.Web),

    Google("Google", R.mipmap.client_google, ClientIcon.Web),
    YoruFukurou("YoruFukurou", R.mipmap.client_yorufukurou, ClientIcon.Mac),

    livedoorBlog("livedoor Blog", R.mipmap.client_livedoor_blog, ClientIcon.Web),

    Omnitweety("Omnitweety for Chrome", R.mipmap.client_omni_tweety, ClientIcon.Web),

    dlvr_it("dlvr.it", R.mipmap.client_dlvr_it, ClientIcon.Web),

    Tween("Tween", R.mipmap.client_tween, ClientIcon.Windows),

    Linkis("Linkis.com", R.mipmap.client_linkis, ClientIcon.Web),

    twimaker("twimaker", R.mipmap.client_twimaker, ClientIcon.Web),

    Foursquare("Foursquare", R.mipmap.client_foursquare, ClientIcon.Web),

    Paper_li("Paper.li", R.mipmap.client_paper_li, ClientIcon.Web),

    TkMixiViewer("TkMixiViewer", R.mipmap.client_tkmixiviewer, ClientIcon.Android),

    twitterfeed("twitterfeed", R.mipmap.client_twitterfeed, ClientIcon.Web),

    /**
     * This spelling differs from the bot entry near the top of the list. The two strings are
     * unequal, so each resolves to its own constant with its own icon and category.
     */
    Hootsuite("Hootsuite", R.mipmap.client_hootsuite, ClientIcon.Web),

    SmartNews("SmartNews | スマートニュース", R.mipmap.client_smartnews, ClientIcon.Web),

    OpenTween("OpenTween", R.mipmap.client_open_tween, ClientIcon.Windows),

    twiRobo("twiroboJP", R.mipmap.client_twi_robo, ClientIcon.Bot),

    Tweetlogix("Tweetlogix", R.mipmap.client_tweetlogix, ClientIcon.iOS),

    Buffer("Buffer", R.mipmap.client_buffer, ClientIcon.Bot),

    ReplyChecker("リプライ数チェッカ", R.mipmap.client_replychecker, ClientIcon.Bot),

    Echofon("Echofon", R.mipmap.client_echofon, ClientIcon.iOS),
    Echofon_Android("Echofon Android", R.mipmap.client_echofon, ClientIcon.Android),

    PlayStationVita("PlayStation®Vita", R.mipmap.client_psvita, ClientIcon.Game),

    TweetJukebox("Tweet Jukebox", R.mipmap.client_tweet_jukebox, ClientIcon.Web),

    Twuffer("Twuffer", R.mipmap.client_twuffer, ClientIcon.Bot),

    jigtwi("jigtwi", R.mipmap.client_jigtwi, ClientIcon.CellPhone),
    jigtwi_for_Android("jigtwi for Android", R.mipmap.client_jigtwi, ClientIcon.Android),
    jigtwi_for_iPhone("jigtwi for iPhone", R.mipmap.client_jigtwi, ClientIcon.iOS),

    lvAgatter("れべるあがったー", R.mipmap.client_lvagatter, ClientIcon.Bot),

    TodayStand("今日のスタンド", R.mipmap.client_today_stand, ClientIcon.Web),

    Joytter("Joytter", R.mipmap.client_joytter, ClientIcon.Windows),

    Twitterrific("Twitterrific", R.mipmap.client_twitterrific, ClientIcon.iOS),

    Tabtter("Tabtter", R.mipmap.client_tabtter, ClientIcon.Web),

    feather_for_iOS("feather for iOS", R.mipmap.client_feather, ClientIcon.iOS),
    /**
     * This name differs from the previous one only by a trailing underscore. Both entries are
     * needed because a single extra character makes the strings unequal.
     */
    feather_for_iOS_("feather for iOS_", R.mipmap.client_feather, ClientIcon.iOS),
    feather_for_Android("feather for Android", R.mipmap.client_feather, ClientIcon.Android),

    Crowy("Crowy", R.mipmap.client_crowy, ClientIcon.Web),

    /**
     * These two names differ only by a trailing space and period. Exact matching keeps them as
     * separate keys, so a source text ending in either form resolves only to its own entry.
     */
    Mobatsui("モバツイ / www.movatwi.jp", R.mipmap.client_mobatsui, ClientIcon.CellPhone),
    Mobatsui_dot("モバツイ / www.movatwi.jp .", R.mipmap.client_mobatsui, ClientIcon.CellPhone),
    Mobatsui_touch("モバツイtouch", R.mipmap.client_mobatsui, ClientIcon.Android),

    MiniTwitter("みについ", R.mipmap.client_mini_twitter, ClientIcon.Windows),

    Carbon_for_Android("Carbon for Android", R.mipmap.client_carbon, ClientIcon.Android),
    Carbon_v2("Carbon v2", R.mipmap.client_carbon, ClientIcon.Android),

    Flipboard("Flipboard", R.mipmap.client_flipboard, ClientIcon.Web),

    Teewee("Teewee", R.mipmap.client_teewee, ClientIcon.iOS),

    Symphony_Tools("Symphony Tools", R.mipmap.client_symphony_tools, ClientIcon.Web),

    Win_The_Customer("Win the Customer", R.mipmap.client_symphony_tools, ClientIcon.Web),

    BossKitter("BossKitter.", R.mipmap.client_bosskitter, ClientIcon.Web),

    Tweet_Old_Post("Tweet Old Post", R.mipmap.client_tweet_old_post, ClientIcon.Bot),

    Shachiku_Chan("社畜ちゃん台詞メーカー", R.mipmap.client_shachiku_chan, ClientIcon.Web),

    /**
     * Entries without a dedicated image use the shared undefined icon. That is a different
     * resource from the fallback's, so an icon comparison can still tell these entries apart from
     * a miss.
     */
    autotweety_net("autotweety.net", R.mipmap.client_undefined_icon, ClientIcon.Bot),

    simpledesign("simpledesign", R.mipmap.client_makebot, ClientIcon.Bot),

    Movatter("Movatter", R.mipmap.client_movatter, ClientIcon.CellPhone),

    EngageManager("EngageManager", R.mipmap.client_engage_manager, ClientIcon.Web),

    rakubo2("rakubo2", R.mipmap.client_rakubo2, ClientIcon.Bot),

    kintsubu("キンツブ", R.mipmap.client_kintubu, ClientIcon.Bot),

    SEIRO("せいろ", R.mipmap.client_seiro, ClientIcon.Bot),

    FOUR_SEVEN_NEWS("47NEWS", R.mipmap.client_47news, ClientIcon.Bot),

    TweetList("TweetList!", R.mipmap.client_tweet_list, ClientIcon.iOS),

    Ixitter("イクシったー", R.mipmap.client_ixitter, ClientIcon.Android),

    Aristea("Aristea", R.mipmap.client_aristea, ClientIcon.Windows),

    Cerisier("Cerisier", R.mipmap.client_cerisier, ClientIcon.Android),
    Cerisier_Plus("Cerisier Plus", R.mipmap.client_cerisier, ClientIcon.Android),

    Spredfast("Spredfast app", R.mipmap.client_spreadfast, ClientIcon.Web),

    Twisuke("ツイ助。", R.mipmap.client_twisuke, ClientIcon.Web),

    WordPress("WordPress.com", R.mipmap.client_wordpress, ClientIcon.Web),

    Blab("Blab -", R.mipmap.client_blab, ClientIcon.Web),


    Gremln("Gremln", R.mipmap.client_gremln, ClientIcon.Web),

    Vine_Make_a_Scene("Vine - Make a Scene", R.mipmap.client_vine, ClientIcon.Web),
    Vine_for_Android("Vine for Android", R.mipmap.client_vine, ClientIcon.Android),

    Mixi_Voice("mixiボイス", R.mipmap.client_mixi_voice, ClientIcon.Web),

    BooksByTweet("ME_BooksByTweet", R.mipmap.client_undefined_icon, ClientIcon.Web),

    BIA_TrainByTweet("BIA_TrainByTweet", R.mipmap.client_undefined_icon, ClientIcon.Web),

    Tumblr("Tumblr", R.mipmap.client_tumblr, ClientIcon.Web),

    Twittelator("Twittelator", R.mipmap.client_twittelator, ClientIcon.iOS),

    SeesaaBlog("SeesaaBlog", R.mipmap.client_seesaa_blog, ClientIcon.Web),

    FC2_Blog_Notify("FC2 Blog Notify", R.mipmap.client_fc2, ClientIcon.Web),

    shareblog("shareblog post", R.mipmap.client_undefined_icon, ClientIcon.Web),

    Togetter("Togetter", R.mipmap.client_togetter, ClientIcon.Web),

    AOL("AOL Blogsmith", R.mipmap.client_aol, ClientIcon.Web),

    Tweet_this_page("Tweet-this-page", R.mipmap.client_tweet_this_page, ClientIcon.Web),

    Silver_Bird("Silver Bird", R.mipmap.client_silver_bird, ClientIcon.Web),

    Tabelog("食べログ", R.mipmap.client_tabelog, ClientIcon.Web),

    comic_natalie("comic_natalie", R.mipmap.client_comic_natalie, ClientIcon.Web),

    mikutter("mikutter", R.mipmap.client_mikutter, ClientIcon.Linux),

GrabInbox("GrabInbox", R.mipmap.client_grabinbox, ClientIcon.Web),

    twicli("twicli", R.mipmap.client_twicli, ClientIcon.Web),

    /**
     * This entry points at a device image resource rather than a client_ icon, which shows that
     * iconRes may reference any mipmap.
     */
    OS_X("OS X", R.mipmap.imac_100, ClientIcon.Mac),

    TwitVim("TwitVim", R.mipmap.client_undefined_icon, ClientIcon.Console),

    Twitshot_com("Twitshot.com", R.mipmap.client_twitshot, ClientIcon.Web),

    amass("amass api", R.mipmap.client_amass, ClientIcon.Web),

    Hotot_for_Chrome("Hotot for Chrome", R.mipmap.client_undefined_icon, ClientIcon.Web),

    Sprinklr("Sprinklr", R.mipmap.client_sprinklr, ClientIcon.Web),

    Qiita("Qiita", R.mipmap.client_qiita, ClientIcon.Web),

    /**
     * Several bot names map to one shared icon and the Bot category. Each needs its own constant
     * because only clientName is compared.
     */
    MAKEBOT_REGEND("メイクボット　レジェンド", R.mipmap.client_makebot, ClientIcon.Bot),
    MAKEBOT_00000001("メイクボット00000001", R.mipmap.client_makebot, ClientIcon.Bot),
    MAKEBOT_TwitterApp4("ツイッターアプリケーション４", R.mipmap.client_makebot, ClientIcon.Bot),
    MAKEBOT_biz_creator0829("biz_creator0829", R.mipmap.client_makebot, ClientIcon.Bot),
    MAKEBOT_weekend_pg("weekend_pg", R.mipmap.client_makebot, ClientIcon.Bot),
    MAKEBOT_mobamani2015("mobamani2015", R.mipmap.client_makebot, ClientIcon.Bot),

    neko_gazou("猫画像botbot", R.mipmap.client_undefined_icon, ClientIcon.Bot),

    Realtime_Senseki("[Tweet of Legends]リアルタイム戦績ツイート", R.mipmap.client_undefined_icon, ClientIcon.Bot),

    twbot2_rb("twbot2.rb", R.mipmap.client_undefined_icon, ClientIcon.Bot),

    TABATA("田端", R.mipmap.client_undefined_icon, ClientIcon.Bot),

    YahooTopicsNews("ヤフトピbot", R.mipmap.client_yahoo_topics, ClientIcon.Bot),

    famibot("famibot", R.mipmap.client_undefined_icon, ClientIcon.Bot),

    PowerPopAcademy("powerpop_bot", R.mipmap.powerpop_academy, ClientIcon.Bot),

    Nekojiman_cute("Nekobot_cutekittenpics2", R.mipmap.client_nekojiman, ClientIcon.Bot),
    Nekojiman_funny("funnykittypics_bot", R.mipmap.client_nekojiman, ClientIcon.Bot),
    Nekojiman_yokan("Nekobot_youkan_1234", R.mipmap.client_nekojiman, ClientIcon.Bot),

    nemuritsuzuketeshinu("このまま眠りつづけて死ぬ", R.mipmap.client_undefined_icon, ClientIcon.Bot),

    Oideyo_Pakutsui_no_Mori("おいでよ パクツイの森", R.mipmap.client_undefined_icon, ClientIcon.Bot),

    installNow("installNow", R.mipmap.client_install_now, ClientIcon.Bot),

    Countter("Countter", R.mipmap.client_undefined_icon, ClientIcon.Bot),

    CNET_Japan("CNET Japan", R.mipmap.client_cnet, ClientIcon.Bot),

    /**
     * Entries from here on use the Original category. Further down, many of them also reuse the
     * fallback's icon resource.
     */
    omo462bu8ki("omo462bu8ki", R.mipmap.client_omo462bu8ki, ClientIcon.Original),

    modelpress("modelpress appl", R.mipmap.client_modelpress_appl, ClientIcon.Original),
    livedoor_NEWS("ライブドアニュース（livedoorニュース）", R.mipmap.client_modelpress_appl, ClientIcon.Original),

    Roller_Grace("ローラーグレイス", R.mipmap.client_roller_grace, ClientIcon.Original),

    iNewsOsaka("iNewsOsaka", R.mipmap.client_inews_osaka, ClientIcon.Original),

    NHK("NHK", R.mipmap.client_nhk, ClientIcon.Original),

    alfalfalfa_com_2014("alfalfalfa.com.2014", R.mipmap.client_alfalfalfa_com_2014, ClientIcon.Original),

    shiiAntenna("しぃアンテナDM(*ﾟーﾟ)", R.mipmap.client_shii_antenna, ClientIcon.Original),

    EasternOldFashion("Eastern Old Fashion", R.mipmap.client_eastern_old_fashion, ClientIcon.Original),

    Eitantan("eitantanAPI", R.mipmap.client_eitantan, ClientIcon.Original),

    DailyPortalZ("DailyPortalZ", R.mipmap.client_daily_portal, ClientIcon.Original),

    TuitsDebesSuponer("TuitsDebesSuponer", R.mipmap.client_more_field_services, ClientIcon.Original),

    php_stream("php stream", R.mipmap.client_php_stream, ClientIcon.Original),

    AutoPublishCleanings("AutoPublishCleanings", R.mipmap.client_cleanings, ClientIcon.Original),

    /**
     * From here, most entries reuse the fallback's icon. Wherever only iconRes is consulted, a
     * match on one of them looks the same as an unknown client; only the returned constant and its
     * osType tell them apart.
     */
    MeigenHassin("名言発信でライフアップ", R.mipmap.unknown_status_100, ClientIcon.Original),

    Tweet_Window("Tweet-Window", R.mipmap.unknown_status_100, ClientIcon.Original),

    FTJS_JAM_SESSION("FTJS！ジャムセッション講座", R.mipmap.unknown_status_100, ClientIcon.Original),

    Tweecca1("Tweecca1", R.mipmap.unknown_status_100, ClientIcon.Original),

    tweethealing("tweethealing", R.mipmap.unknown_status_100, ClientIcon.Original),

    shin_adachi("sample_user_a", R.mipmap.unknown_status_100, ClientIcon.Original),

    bi_to_kenkou("♡♡美と健康のアロマテラピー♡♡", R.mipmap.unknown_status_100, ClientIcon.Original),

    Sakuranbo_Hiroba("さくらんぼひろば", R.mipmap.unknown_status_100, ClientIcon.Original),

    cvb0002("cvb0002", R.mipmap.unknown_status_100, ClientIcon.Original),

    Dorami_chan_to_eve_chan("どらみとイヴちゃんの家", R.mipmap.unknown_status_100, ClientIcon.Original),

    yumiiiichan("sample_user_b", R.mipmap.unknown_status_100, ClientIcon.Original),

    CLOUDPLAY_JP("CLOUDPLAY_JP", R.mipmap.unknown_status_100, ClientIcon.Original),

    iNewsShizuoka("iNewsShizuoka", R.mipmap.unknown_status_100, ClientIcon.Original),

    NAYUTA("NAYUTA♪", R.mipmap.unknown_status_100, ClientIcon.Original),

    enjoytter("enjoytter", R.mipmap.unknown_status_100, ClientIcon.Original),

    LocalNews("ろーかる にゅーす", R.mipmap.unknown_status_100, ClientIcon.Original),

    _52ououatataaa("52ououatataaa", R.mipmap.unknown_status_100, ClientIcon.Original),

    zjzoudouzuz("zjzoudouzuz", R.mipmap.unknown_status_100, ClientIcon.Original),

    zuouaoutat("zuouaoutat", R.mipmap.unknown_status_100, ClientIcon.Original),

    Tweetta("Tweetta", R.mipmap.unknown_status_100, ClientIcon.Original),

    Daruyanagi("sample_user_dの Krile", R.mipmap.unknown_status_100, ClientIcon.Original),

    kazukioishi("STARRYEYES for Sample", R.mipmap.unknown_status_100, ClientIcon.Original),

    _4Gamer_net("4Gamer.net", R.mipmap.unknown_status_100, ClientIcon.Original),

    katu("katu", R.mipmap.unknown_status_100, ClientIcon.Original),

    AxonR("AxonR", R.mipmap.unknown_status_100, ClientIcon.Original),

    dorun("dorun", R.mipmap.unknown_status_100, ClientIcon.Original),

    Softama_Okazouman("岡三マン", R.mipmap.unknown_status_100, ClientIcon.Original),

    Java_Beam("Javaビーム工房", R.mipmap.unknown_status_100, ClientIcon.Original),

    narumim882("sample_user_c", R.mipmap.unknown_status_100, ClientIcon.Original),

    zattunn("zattunn", R.mipmap.unknown_status_100, ClientIcon.Original),

    Shimotter("ｼﾓｯﾀｰ／(^o^)＼", R.mipmap.unknown_status_100, ClientIcon.Original),

    /**
     * This is the last constant. A new entry's position matters only if it shares a clientName
     * with another, because firstOrNull stops at the first equal name.
     */
    AV_Watch("AV Watch", R.mipmap.client_av_watch, ClientIcon.Bot),
    /**
     * The semicolon ends the constant list. Kotlin requires it before the enum declares further
     * members such as the companion object.
     */
    ;

    /**
     * The lookup sits in the companion object, so callers reach it as ClientApp.findByText without
     * an instance.
     */
    companion object {
        // Matches a tweet's source text against the known client names; unmatched text yields unknown
        fun findByText(sourceText: String?): ClientApp {
            // Null returns the fallback before any normalization or logging, so a missing source
            // is not logged as an unknown client.
            if (sourceText == null) return unknown
            // The raw text goes through TextUtil.stripTags first, and that result through
            // TextUtil.replaceSpecialSpaces. The space replacement therefore sees only what tag
            // stripping leaves. Only this normalized string is transformed; clientName values are
            // compared unchanged, so they must already be written in the form this pipeline
            // produces.
            val sourceClientText = TextUtil.replaceSpecialSpaces(TextUtil.stripTags(sourceText))
            // values() returns a fresh copy of the constant array on every call, and firstOrNull
            // scans it in declaration order. Each lookup therefore costs one array allocation and
            // up to one equality check per constant. For text equal to no name, every constant is
            // checked before null comes back.
            val client = values().firstOrNull { it.clientName == sourceClientText }
            if (client == null) {
                // The message logs the fixed tag and the raw sourceText, not the normalized
                // string. It therefore shows the input exactly as it arrived, including any markup
                // that stripping would have removed.
                Log.w("Client not found", "sourceText: '$sourceText'")
                // A miss returns the same entry as null input, so callers cannot tell the two
                // cases apart from the return value alone.
                return unknown
            }
            // This line is reached only on an exact match, so the returned constant's clientName
            // equals the normalized text.
            return client
        }
    }
}
