/*
 * Checks the profile row's follow and unfollow buttons end to end. Each test gets a fresh server
 * and signs in as 1001. The test fetches the profile over the API, stores it in Realm, binds the
 * row from that stored copy, and taps a button. It waits for the row's clear callback, then asks
 * the server whom 1001 follows.
 */
package net.galnoren.android.txiicha.view

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import com.twitter.sdk.android.core.TwitterAuthToken
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterSession
import java.io.File
import net.galnoren.android.fabric.twitter.TwitterServiceProvider
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.localtwitter.LocalTwitter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import net.galnoren.android.txiicha.util.MyApplication

/**
 * The profile row's follow buttons against the local Twitter API replacement, signed in as the
 * seed's account (1001), on ren (1003), whom it does not follow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ProfileRowViewTest {
    private lateinit var server: LocalTwitter

    @Before
    fun start() {
        // A new server per test, so a follow made in one test does not carry into the next.
        server = LocalTwitter.start(0, File("../stubs/net/galnoren/localtwitter/seed.json"))
        server.useForClients()
        TwitterCore.getInstance().sessionManager.setActiveSession(
                TwitterSession(TwitterAuthToken("1001-local-token", "local-secret"), 1001, "galnoren"))
        RealmManager.initRealm(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = server.stop()

    /**
     * Asks the server, not the local store, whom 1001 follows, so the asserts check what the taps
     * changed remotely.
     */
    private fun followingIds() = TwitterServiceProvider.friendsService().ids(1001, null, null, null, null).execute().body()!!.ids

    @Test
    fun followButtonFollowsAndFollowingButtonUnfollows() {
        val profile = TwitterServiceProvider.usersService().show(1003, null, true).execute().body()!!
        val realm = RealmManager.realm
        // Saves the fetched profile into the local store, where user() reads it back by user_id.
        realm.executeTransaction { it.insertOrUpdate(TwitterUser(1001, null, profile)) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme_Light)
        val row = LayoutInflater.from(ContextThemeWrapper(activity, R.style.AppTheme_Light))
                .inflate(R.layout.row_profile, null) as ProfileRowView
        var changes = 0
        // Counts clearView calls; tap treats one more call as the sign that a button's work has
        // ended.
        val callback = object : ClearableView {
            override fun clearView() {
                changes++
            }
        }
        fun user() = realm.where(TwitterUser::class.java).equalTo("user_id", 1003L).findFirst()!!
        fun tap(id: Int) {
            // Rebinds from a fresh read of the stored user before each tap. The button asked for
            // must then be visible in the state the previous tap left.
            row.bind(activity, callback, 1001, user())
            val button = row.findViewById<View>(id)
            assertEquals(View.VISIBLE, button.visibility)
            val before = changes
            button.performClick()
            // Idles the main looper in 5 ms steps until clearView has run once more or 10 seconds
            // pass. A timeout just returns, and the server check that follows fails.
            val deadline = System.currentTimeMillis() + 10000
            while (changes == before && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
        }

        // 1003 starts unfollowed, so the follow button is the one that shows first; the following
        // button is expected only after that follow.
        tap(ViewIds.followButtonRelativeLayout)
        assertTrue(1003L in followingIds())

        tap(ViewIds.followingButtonRelativeLayout)
        assertTrue(1003L !in followingIds())
    }
}
