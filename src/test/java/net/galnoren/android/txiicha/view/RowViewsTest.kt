/*
 * Inflates each row layout against a started MainActivity, binds it from models saved to Realm as
 * the app's adapters would, then asserts the bound texts and visibilities. For views that bind
 * code may skip, assertHas checks that the ids are present. The start step answers the billing
 * bind first so the activity can be set up. Each model goes through saved so that rows bind
 * managed Realm objects.
 */
package net.galnoren.android.txiicha.view

import android.content.ComponentName
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.android.vending.billing.UnpaidBillingService
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.fragment.setting.SettingFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMessage
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.util.DirectMessageColumn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Each row inflates from its layout as its view class and binds as the app's adapters bind it,
 * with MainActivity as the host; a bound id missing from the layout fails the bind or assertHas.
 */
@RunWith(RobolectricTestRunner::class)
class RowViewsTest {
    private lateinit var main: MainActivity
    private val ann = TwitterUser(id = "1001-1002", owner_id = 1001, user_id = 1002, name = "Ann", screen_name = "ann")
    /**
     * A created_at string in the Twitter API's date text format, shared by the tweets and the
     * message.
     */
    private val date = "Mon Jan 02 10:00:00 +0000 2017"

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Answers the billing bind intent with a service reporting nothing paid, so starting
        // MainActivity finds a service to bind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
            ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
            UnpaidBillingService(app))
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Inflates against a throwaway FrameLayout so layout params resolve without attaching. The
     * reified cast fails the test if the root is another view class.
     */
    private inline fun <reified T : View> inflate(layout: Int) = LayoutInflater.from(main).inflate(layout, FrameLayout(main), false) as T

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    // Views the bind only sizes or may skip: a layout without them would still bind.
    private fun assertHas(row: View, vararg ids: Int) =
        ids.forEach { assertNotNull(main.resources.getResourceEntryName(it), row.findViewById(it)) }

    /**
     * Copies the model into the app's Realm in its own transaction and returns the managed copy,
     * which the row then binds from.
     */
    private fun <T : Any> saved(model: T): T = RealmManager.realm.run {
        beginTransaction()
        copyToRealmOrUpdate(model as io.realm.RealmModel).also { commitTransaction() } as T
    }

    @Test
    fun tweetRow() {
        // The tweet carries its quoted tweet both by id and as an object, and both are owned by
        // 1001 like the outer tweet.
        val tweet = saved(TwitterTweet(id = "1001-5001", owner_id = 1001, tweet_id = 5001, created_at = date, text = "Hello",
            user = ann, quoted_status_id = 5000, quoted_status = TwitterTweet(id = "1001-5000", owner_id = 1001, tweet_id = 5000,
                created_at = date, text = "Quoted", user = ann)))
        val row = inflate<TweetRowView>(R.layout.row_tweet)
        row.bindTweet(null, null, 0, tweet, null, main, "home", 0)
        assertEquals("Ann", text(row, R.id.user_name_text_view))
        assertEquals("Hello", text(row, R.id.textTextView))
        // Looked up inside the quoted include only, so a text view with the same id elsewhere in
        // the row cannot satisfy it.
        assertEquals("Quoted", text(row.findViewById(R.id.quotedTweetInclude), R.id.quotedTextTextView))
        assertHas(row, R.id.tweet_layout, R.id.additionalRelativeLayout, R.id.createdAtTextView, R.id.friendship_status_relative_layout,
            R.id.follower_image_view, R.id.following_image_view, R.id.reply_layout, R.id.replyImageView, R.id.quote_layout,
            R.id.quoteImageView, R.id.more_relative_layout, R.id.menu_more_image_view, R.id.rightPictureLinearLayout,
            R.id.leftTopCirclePlayImageView, R.id.leftBottomCirclePlayImageView, R.id.rightTopCirclePlayImageView,
            R.id.rightBottomCirclePlayImageView, R.id.quoted_tweet_layout, R.id.quoted_follower_image_view, R.id.quoted_following_image_view)
    }

    @Test
    fun userRowDetail() {
        val row = inflate<UserRowDetailView>(R.layout.row_user_detail)
        // The clear callback does nothing; only the screen name with its @ prefix is checked.
        row.bindUser(main, object : ClearableView { override fun clearView() {} }, saved(ann))
        assertEquals("@ann", text(row, R.id.user_screen_name_text_view))
    }

    @Test
    fun directMessageRow() {
        val message = saved(TwitterMessage(id = 7, owner_id = 1001, friend_user_id = 1002, sender_user_id = 1002,
            receipient_user_id = 1001, created_at = date, sender_user = ann, text = "Hi there"))
        // The message row binds through a column, so one is built over the same Realm for owner
        // 1001, with MainActivity as its context.
        val column = DirectMessageColumn(main, RealmManager.realm, 1001, 1001, "dm", 1, "", main, null, null)
        val row = inflate<DirectMessageRowView>(R.layout.row_direct_message)
        row.bindMessage(column, null, 0, message, main)
        assertEquals("Hi there", text(row, R.id.message_text_view))
        // The sender is 1002 and the receiver is 1001, the owner, so the received marker must
        // show.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.message_received_image_view).visibility)
        assertHas(row, R.id.message_layout, R.id.message_status_icon_relative_layout, R.id.menu_more_image_view,
            R.id.friendship_status_relative_layout, R.id.follower_image_view, R.id.following_image_view)
    }

    @Test
    fun settingRow() {
        val row = inflate<SettingRowView>(R.layout.row_setting)
        // Binds with the fragment of the first setting screen, never attached to an activity, and
        // the gold icon toggle.
        row.bind(SettingFragment.newInstance(SettingHelper.SettingScreen.values()[0].key, 0), SettingHelper.ToggleSetting.icon_gold)
        assertEquals(main.getString(R.string.gold_icon), text(row, R.id.setting_title_text_view))
        // The gold icon toggle must show its pictures include.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.picturesInclude).visibility)
        assertHas(row, R.id.setting_donate_price_text_view)
    }
}
