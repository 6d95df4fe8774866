/*
 * Checks that API error bodies reach Twitter Kit callbacks as TwitterApiException with their
 * codes. Before each test, a LocalTwitter server is started from the seed file and set for the
 * clients, and account 1001 becomes the active session. After each test the server is stopped. run
 * enqueues a call and pumps the Robolectric main looper until one of the callbacks records an
 * answer.
 */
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
import net.galnoren.localtwitter.LocalTwitter
import org.junit.After
import org.junit.Assert.assertEquals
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
        // Port 0 lets the server take any free port.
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
        // The callbacks are delivered on the main looper, so they can only fire while the loop
        // below idles it.
        call.enqueue(object : Callback<T>() {
            override fun success(result: Result<T>) {
                answer = Pair(result.data, null)
            }

            override fun failure(exception: TwitterException) {
                answer = Pair(null, exception)
            }
        })
        // The wait is capped at ten seconds. If no callback has fired by then, answer!! throws and
        // the test fails.
        val deadline = System.currentTimeMillis() + 10000
        while (answer == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return answer!!
    }

    @Test
    fun errorBodyReachesTheCallbackWithItsCode() {
        // The first favorite of status 5002 is not checked; only the repeated request must fail,
        // with code 139.
        run(TwitterServiceProvider.favoritesService.create(TweetMode.extended.name, 5002, true))
        val again = run(TwitterServiceProvider.favoritesService.create(TweetMode.extended.name, 5002, true)).second
        assertEquals(139, (again as TwitterApiException).errorCode)
        assertEquals("You have already favorited this status.", again.errorMessage)

        // The test expects code 144 when destroying this status id.
        val missing = run(TwitterServiceProvider.statusesService().destroy(424242, false)).second
        assertEquals(144, (missing as TwitterApiException).errorCode)
    }
}
