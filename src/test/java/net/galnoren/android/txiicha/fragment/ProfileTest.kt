/*
 * Checks profile screens against the local API replacement's users/show, friendships/show and
 * followers/list answers. `assertProfile` waits for a profile fragment showing the expected name,
 * screen name and description, then compares the two count views. `usersShowLeft` reads the
 * rate-limit header of a users/show request; taking it before and after opening a profile shows
 * how many calls were made, and each reading costs one call itself. The tests go through tapping
 * an avatar, the drawer's own profile, the follow buttons and the count views that open the
 * following and followers lists.
 */
package net.galnoren.android.txiicha.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import java.net.URL
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.testing.SignedInApp
import net.galnoren.android.txiicha.testing.api
import net.galnoren.android.txiicha.testing.drawer
import net.galnoren.android.txiicha.testing.find
import net.galnoren.android.txiicha.testing.page
import net.galnoren.android.txiicha.testing.tap
import net.galnoren.android.txiicha.testing.tapIn
import net.galnoren.android.txiicha.testing.tapRow
import net.galnoren.android.txiicha.testing.waitFor
import net.galnoren.android.txiicha.testing.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Profiles, following from them and their following/followers lists, from the
 * home timeline and the drawer after sign-in against the local Twitter API replacement.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
  private val run = SignedInApp()

  @After
  fun stop() = run.stop()

  /**
   * Only `View.VISIBLE` counts as shown; both `INVISIBLE` and `GONE` give false.
   */
  private fun shown(id: Int) = run.page().findViewById<View>(id).visibility == View.VISIBLE

  /** Name, screen name, following and followers counts and description, as the replacement has them. */
  private fun assertProfile(userId: Long) {
    val user = run.api("users/show.json?user_id=$userId").asJsonObject
    val expected = listOf(user["name"].asString, "@" + user["screen_name"].asString, user["description"].asString)
    // Waits until the last fragment is a `ProfileListFragment` and its texts contain all expected
    // values; an earlier page may still hold them.
    run.waitUntil { run.main.supportFragmentManager.fragments.last() is ProfileListFragment
      && run.texts(run.page()).containsAll(expected) }
    val texts = run.texts(run.page())
    val counts = listOf(user["friends_count"].asString, user["followers_count"].asString)
    // Reads the first text inside each count view; the failure message lists every text on the
    // page.
    assertEquals(texts.toString(), counts, listOf(ViewIds.following_count_text_view, ViewIds.followers_count_textview)
      .map { run.texts(run.page().findViewById(it)).first() })
  }

  /** The users/show calls the signed-in account has left in the replacement's window (this one asked). */
  private fun usersShowLeft(): Int {
    // Asks as the signed-in account, using its token, so the header reports that account's window.
    val connection = URL(run.server.baseUrl() + "1.1/users/show.json?user_id=1001").openConnection()
    connection.setRequestProperty("Authorization", "OAuth oauth_token=\"1001-local-token\"")
    // This request itself uses one call of the window.
    return connection.getHeaderField("x-rate-limit-remaining").toInt()
  }

  /** Opens a profile with [open] and checks it cost the app one users/show call, and no more later. */
  private fun assertOneUsersShowCall(userId: Long, open: () -> Unit) {
    val left = usersShowLeft()
    open()
    assertProfile(userId)
    // Lets 60 more rounds of work run, so any later calls the profile makes would be counted too.
    run.idle(60)
    // One by the app, one by assertProfile and one by this count.
    assertEquals(left - 3, usersShowLeft())
  }

  @Test
  fun anotherUsersProfileRefreshesAndTheAccountsOwnHasNoFollowButton() {
    run.signIn()
    assertOneUsersShowCall(1002) { run.tapIn("Mika", ViewIds.avatarImageView) }
    assertTrue(shown(ViewIds.followingButtonRelativeLayout))
    val refresh = run.page().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
    // The listener is a private field of `SwipeRefreshLayout`, read by reflection so `onRefresh`
    // can be called as a swipe would.
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    // Set first so that `assertFalse` later proves the refresh finished and cleared the flag.
    refresh.isRefreshing = true
    (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    run.idle()
    assertFalse(refresh.isRefreshing)
    assertProfile(1002)

    run.drawer(R.id.twitter_profile_item)
    assertProfile(1001)
    assertFalse(shown(ViewIds.followingButtonRelativeLayout) || shown(ViewIds.followButtonRelativeLayout)
      || shown(ViewIds.followPendingButtonRelativeLayout))
  }

  @Test
  fun followingButtonUnfollowsAndFollowButtonFollowsAgain() {
    run.signIn()
    run.tapIn("Mika", ViewIds.avatarImageView)
    run.waitFor("Photos and #coffee")
    // Reads whether 1001 follows 1002 from the relationship's `source` part.
    fun following() = run.api("friendships/show.json?source_id=1001&target_id=1002")
      .asJsonObject["relationship"].asJsonObject["source"].asJsonObject["following"].asBoolean
    fun press(id: Int) {
      run.page().findViewById<View>(id).performClick()
      run.idle()
      // Taps "Yes" only when a confirmation appeared; a press that shows no dialog still works.
      if (run.find("Yes") != null) run.tap("Yes") { run.main.window.decorView }
    }
    press(ViewIds.followingButtonRelativeLayout)
    assertFalse(following())
    assertTrue(shown(ViewIds.followButtonRelativeLayout) && !shown(ViewIds.followingButtonRelativeLayout))
    press(ViewIds.followButtonRelativeLayout)
    assertTrue(following())
    assertTrue(shown(ViewIds.followingButtonRelativeLayout) && !shown(ViewIds.followButtonRelativeLayout))
  }

  @Test
  fun countsOpenFollowingAndFollowersListsWhoseRowsOpenProfiles() {
    run.signIn()
    run.drawer(R.id.twitter_profile_item)
    run.waitFor("Signed-in account")
    run.page().findViewById<View>(ViewIds.following_count_text_view).performClick()
    run.waitFor("@mika")
    assertTrue(run.texts(run.page()).containsAll(listOf("Mika", "@mika")))
    run.drawer(R.id.twitter_profile_item)
    run.waitFor("Signed-in account")
    run.page().findViewById<View>(ViewIds.followers_count_textview).performClick()
    run.waitFor("@ren")
    val followers = run.api("followers/list.json?user_id=1001").asJsonObject["users"].asJsonArray
      .map { "@" + it.asJsonObject["screen_name"].asString }
    assertTrue(followers.toString() + run.texts(run.page()), run.texts(run.page()).containsAll(followers))
    // With friendships/show refused (its window spent), the profile shows and the calls stop.
    repeat(180) { runCatching { run.api("friendships/show.json?source_id=1001&target_id=1003") } }
    assertOneUsersShowCall(1003) { run.tapRow("@ren") }
    // Even without an answer on the relationship, the follow button is the one shown.
    assertTrue(shown(ViewIds.followButtonRelativeLayout))
  }
}
