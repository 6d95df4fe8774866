/*
 * Builds image-loader display options that carry an OAuth Authorization header when an image URL
 * is on ton.twitter.com. buildSessionRequestHeaders reads the app's consumer key and secret plus
 * the active session's token from TwitterCore. It passes them to buildRequestHeaders, which checks
 * the host and, on a match, signs the URL through twitter4j's OAuthAuthorization.
 */
package net.galnoren.android.util.twitter

import android.content.Context
import android.net.Uri
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.twitter.sdk.android.core.TwitterCore
import net.galnoren.android.util.android.ImageLoaderHelper
import twitter4j.HttpRequest
import twitter4j.RequestMethod
import twitter4j.auth.OAuthAuthorization
import twitter4j.conf.ConfigurationBuilder
import java.util.HashMap

object TwitterAuthHelper {

    /**
     * Signs a GET for exactly this URL, so the header fits only that URL and method; a fresh
     * configuration is built on every call.
     */
    fun createAuthorizationHeader(
            url: String,
            consumerKey: String,
            consumerSecret: String,
            accessToken: String,
            accessTokenSecret: String): String {
        val builder = ConfigurationBuilder()
        builder.setOAuthConsumerKey(consumerKey)
        builder.setOAuthConsumerSecret(consumerSecret)
        builder.setOAuthAccessToken(accessToken)
        builder.setOAuthAccessTokenSecret(accessTokenSecret)
        val conf = builder.build()
        val auth = OAuthAuthorization(conf)
        // The three nulls pass no parameters, authorization or headers, so only the method and URL
        // enter the signature.
        return auth.getAuthorizationHeader(HttpRequest(RequestMethod.GET, url, null, null, null))
    }

    /**
     * Returns null for any host other than ton.twitter.com, so options exist only when a header is
     * needed.
     */
    fun buildRequestHeaders(
            context: Context,
            url: String,
            isDarkTheme: Boolean,
            consumerKey: String,
            consumerSecret: String,
            accessToken: String,
            accessTokenSecret: String
    ): DisplayImageOptions? {
        // NOTE: Need to add authentication header for access to the Twitter API (ton.twitter.com)
        if (isTonHost(url)) {
            val authorization = createAuthorizationHeader(
                    url,
                    consumerKey,
                    consumerSecret,
                    accessToken,
                    accessTokenSecret
            )
            // Passed as the downloader extra so the image loader can attach the header to its
            // request.
            val extraForDownloader = HashMap<String, String>()
            extraForDownloader.put("Authorization", authorization)
            return ImageLoaderHelper.buildDisplayOptions(isDarkTheme, extraForDownloader)
        }

        return null
    }

    /**
     * Compares the parsed host case-insensitively, so ton.twitter.com appearing only in the path
     * does not match; a URL with no host gives false.
     */
    private fun isTonHost(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return host.equals("ton.twitter.com", ignoreCase = true)
    }

    @JvmStatic
    fun buildSessionRequestHeaders(
            context: Context,
            url: String,
            isDarkTheme: Boolean
    ): DisplayImageOptions? {
        // The token and secret are read from the active session at call time, so this needs a
        // logged-in session and follows whichever session is active.
        val consumerKey = TwitterCore.getInstance().authConfig.consumerKey
        val consumerSecret = TwitterCore.getInstance().authConfig.consumerSecret
        val oAuthAccessToken = TwitterCore.getInstance().sessionManager.activeSession.authToken.token
        val oAuthAccessTokenSecret = TwitterCore.getInstance().sessionManager.activeSession.authToken.secret
        return buildRequestHeaders(
                context,
                url,
                isDarkTheme,
                consumerKey,
                consumerSecret,
                oAuthAccessToken,
                oAuthAccessTokenSecret
        )
    }
}
