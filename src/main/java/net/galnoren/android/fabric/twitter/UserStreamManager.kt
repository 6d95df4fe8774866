package net.galnoren.android.fabric.twitter

import com.twitter.sdk.android.core.TwitterCore
import net.galnoren.android.util.android.Logger
import twitter4j.TwitterStream
import twitter4j.TwitterStreamFactory
import twitter4j.UserStreamAdapter
import twitter4j.conf.ConfigurationBuilder

/**
 * Holds at most one stream; isStarted is true exactly while one is held.
 */
class UserStreamManager {
    private var stream: TwitterStream? = null

    val isStarted: Boolean
        get() = stream != null

    fun start(userStreamAdapter: UserStreamAdapter) {
        try {
            // A call while running is ignored, so its adapter is never attached.
            if (isStarted) {
                return
            }

            val consumerKey = TwitterCore.getInstance().authConfig.consumerKey
            val consumerSecret = TwitterCore.getInstance().authConfig.consumerSecret
            val token = TwitterCore.getInstance().sessionManager.activeSession.authToken
            val accessToken = token.token
            val accessTokenSecret = token.secret
            val userId = TwitterCore.getInstance().sessionManager.activeSession.userId

            val builder = ConfigurationBuilder()
            builder.setOAuthConsumerKey(consumerKey)
            builder.setOAuthConsumerSecret(consumerSecret)
            builder.setOAuthAccessToken(accessToken)
            builder.setOAuthAccessTokenSecret(accessTokenSecret)
            // Extended mode requests full tweet text; failed HTTP calls retry three times, five
            // seconds apart.
            builder.setTweetModeExtended(true)
            builder.setHttpRetryCount(3)
            builder.setHttpRetryIntervalSeconds(5)

            val factory = TwitterStreamFactory(builder.build())
            val twitterStream = factory.instance
            // twitter4j 4.0.6 declares addListener's parameter type (StreamListener) package-private,
            // and a Kotlin call casts its argument to that type, which the VM refuses; so the
            // public method is invoked through reflection.
            TwitterStream::class.java.getMethod("addListener", Class.forName("twitter4j.StreamListener"))
                    .invoke(twitterStream, userStreamAdapter)
            // Opens the user stream for the active session's user id.
            twitterStream.user(userId.toString())

            // Stored only after the stream is opened, so an early exception leaves isStarted false
            // and a later call tries again.
            stream = twitterStream
            Logger.logDebug("started")
        } catch (ex: IllegalAccessError) {
            Logger.logException(null, ex)
        }

    }

    fun stop() {
        val stream = stream ?: return

        // Cleared before shutdown, so isStarted turns false at once and start can open a new
        // stream while the old one is still closing.
        this.stream = null

        // Shutting down blocks, so it runs off the caller's thread
        Thread(StreamStopTask(stream)).start()
    }

    private class StreamStopTask(private val stream: TwitterStream) : Runnable {
        override fun run() {
            stream.shutdown()
            Logger.logDebug("stopped")
        }
    }
}
