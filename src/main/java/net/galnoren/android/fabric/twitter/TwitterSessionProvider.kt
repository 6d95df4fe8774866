package net.galnoren.android.fabric.twitter

import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterSession

/**
 * The Twitter Kit's active session; null before sign-in.
 */
object TwitterSessionProvider {
    fun getSession(): TwitterSession? = TwitterCore.getInstance().sessionManager.activeSession
}
