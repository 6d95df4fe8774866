package net.galnoren.android.fabric.twitter

import android.os.Looper
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterApiException
import com.twitter.sdk.android.core.TwitterAuthToken
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import java.io.File
import java.net.URLEncoder
import net.galnoren.localtwitter.LocalTwitter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Call

/**
 * The app's Retrofit services, reached through TwitterServiceProvider, against the local Twitter
 * API replacement on a free port, signed in as the seed's account.
 */
@RunWith(RobolectricTestRunner::class)
class TwitterServicesTest {
    private lateinit var server: LocalTwitter

    @Before
    fun startServer() {
        server = LocalTwitter.start(0, File("../stubs/net/galnoren/localtwitter/seed.json"))
        server.useForClients()
        TwitterCore.getInstance().sessionManager.setActiveSession(
                TwitterSession(TwitterAuthToken("1001-local-token", "local-secret"), 1001, "galnoren"))
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the call through a Twitter Kit callback, pumping the main looper until it answers. */
    private fun <T> run(call: Call<T>): Pair<T?, TwitterException?> {
        var answer: Pair<T?, TwitterException?>? = null
        call.enqueue(object : Callback<T>() {
            override fun success(result: Result<T>) {
                answer = Pair(result.data, null)
            }

            override fun failure(exception: TwitterException) {
                answer = Pair(null, exception)
            }
        })
        val deadline = System.currentTimeMillis() + 10000
        while (answer == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return answer!!
    }

    @Test
    fun postedTweetAppearsInHomeTimeline() {
        val text = "Tea *now* & later #break"
        val encoded = URLEncoder.encode(text, "UTF-8").replace("*", "%2A")
        val posted = run(TwitterServiceProvider.getStatusesService()
                .update(encoded, 5001L, null, null, null, null, null, null, null, null)).first!!

        val home = run(TwitterServiceProvider.statusesService().homeTimeline(TweetMode.extended.name, 20, null, null)).first!!
        assertEquals(posted.id, home[0].id)
        assertEquals(text, home[0].fullText)
        assertEquals(5001L, home[0].inReplyToStatusId)
        assertEquals("break", home[0].entities!!.hashtags[0].text)
        // ren (1003) is not followed: the timeline holds the own and followed accounts' tweets only
        assertEquals(listOf(posted.id, 5003L, 5001L), home.map { it.id })
    }

    @Test
    fun likeAndRetweetChangeTheTweetsState() {
        val liked = run(TwitterServiceProvider.favoritesService.create(TweetMode.extended.name, 5001, true)).first!!
        assertTrue(liked.favorited)
        assertEquals(1, liked.favoriteCount)

        val retweet = run(TwitterServiceProvider.statusesService.retweet(5001, true)).first!!
        assertEquals(5001L, retweet.retweetedStatus!!.id)

        val shown = run(TwitterServiceProvider.statusesService.show(TweetMode.extended.name, 5001, null, true, true)).first!!
        assertTrue(shown.favorited && shown.retweeted)
        assertEquals(1, shown.retweetCount)
        assertEquals(retweet.id, shown.currentUserRetweet!!.id)

        val undone = run(TwitterServiceProvider.statusesService.unretweet(5001, true)).first!!
        assertFalse(undone.retweeted)
        assertEquals(0, undone.retweetCount)
    }

    @Test
    fun errorBodyReachesTheCallbackWithItsCode() {
        run(TwitterServiceProvider.favoritesService.create(TweetMode.extended.name, 5002, true))
        val again = run(TwitterServiceProvider.favoritesService.create(TweetMode.extended.name, 5002, true)).second
        assertEquals(139, (again as TwitterApiException).errorCode)
        assertEquals("You have already favorited this status.", again.errorMessage)

        val missing = run(TwitterServiceProvider.statusesService().destroy(424242, false)).second
        assertEquals(144, (missing as TwitterApiException).errorCode)
    }
}
