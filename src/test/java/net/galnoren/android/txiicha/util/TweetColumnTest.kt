/*
 * Loads the home column's tweets into its adapter through the real client stack and checks the
 * rows after two steps: the first page with a gap row, then the gap filled. A listener counts
 * finished loads, and await blocks on that count while idling the main looper.
 */
package net.galnoren.android.txiicha.util

import android.os.Looper
import com.twitter.sdk.android.core.TwitterAuthToken
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import java.io.File
import net.galnoren.android.fabric.twitter.TwitterServiceProvider
import net.galnoren.android.txiicha.adapter.TweetAdapter.RowType
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.localtwitter.LocalTwitter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home column against the local Twitter API replacement, signed in as the seed's account
 * (1001), whose home timeline holds more than one page once 22 more tweets are posted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class TweetColumnTest {
    /**
     * Created per test instance and stopped after each test, so each test starts from the seed's
     * data.
     */
    private val server = LocalTwitter.start(0, File("../stubs/net/galnoren/localtwitter/seed.json"))

    @After
    fun stop() = server.stop()

    @Test
    fun homeLoadsFirstPageWithShowMoreRowAndTheGapFillsTheRest() {
        server.useForClients()
        TwitterCore.getInstance().sessionManager.setActiveSession(
                TwitterSession(TwitterAuthToken("1001-local-token", "local-secret"), 1001, "galnoren"))
        RealmManager.initRealm(RuntimeEnvironment.getApplication())
        // Posts 22 tweets as account 1001 through the statuses client and keeps their ids in
        // posting order.
        val posted = (1..22).map { TwitterServiceProvider.getStatusesService()
                .update("tweet$it", null, null, null, null, null, null, null, null, null).execute().body()!!.id }
        // Newest first: the posted tweets, then the seed's own (5003) and followed (5001) ones.
        val home = posted.reversed() + listOf(5003L, 5001L)
        var answers = 0
        val column = TweetColumn(RuntimeEnvironment.getApplication(), RealmManager.realm, 1001, 1001,
                Column.Screen.home.name, 0, "", null, null, null, object : ColumnController.ActionListener {
            override fun onActionComplete(message: String, count: Int, tweetId: Long, maxId: Long?, position: Int) {
                answers++
            }

            // Any failure rethrows its exception, failing the test at once rather than leaving
            // await to time out.
            override fun onActionFailure(message: String, exception: TwitterException?) = throw exception!!
        })
        // Runs load, then idles the main looper in 5 ms steps until the listener has counted one
        // more completion or 10 seconds pass. A timeout returns quietly, and the row asserts then
        // fail.
        fun await(load: () -> Unit) {
            val before = answers
            load()
            val deadline = System.currentTimeMillis() + 10000
            while (answers == before && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
        }
        val adapter = column.createAdapter()
        // Each row as its type paired with its item id, the same shape the expected lists are
        // built in.
        fun rows() = (0 until adapter.count).map { adapter.getRowType(it) to adapter.getItemId(it) }
        val tweets = { ids: List<Long> -> ids.map { RowType.StatusRowView to it } }
        val ad = RowType.AdsRowView to ColumnController.defaultTime()

        await { column.getColumnItems() }
        // Home holds 24 tweets: the 22 posted plus 5003 and 5001. The first page is home[0..19],
        // and the gap's id is one below home[19], the oldest tweet loaded.
        val gap = RowType.ShowMoreTweets to home[19] - 1
        assertEquals(listOf(ad) + tweets(home.take(20)) + gap, rows())

        // Filling at the gap's index loads the four older tweets (the first two posted, then 5003
        // and 5001) and removes the gap row, leaving all 24 in order.
        await { column.getNewColumnItems(rows().indexOf(gap)) }
        assertEquals(listOf(ad) + tweets(home), rows())
    }
}
