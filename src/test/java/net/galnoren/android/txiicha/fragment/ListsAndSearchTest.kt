package net.galnoren.android.txiicha.fragment

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.testing.SignedInApp
import net.galnoren.android.txiicha.testing.api
import net.galnoren.android.txiicha.testing.drawer
import net.galnoren.android.txiicha.testing.page
import net.galnoren.android.txiicha.testing.tapRow
import net.galnoren.android.txiicha.testing.waitFor
import net.galnoren.android.txiicha.testing.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Friendship icons from the synced friend and follower ids, lists and a list's timeline
 * and tweet search, after sign-in against the local Twitter API replacement.
 */
@RunWith(RobolectricTestRunner::class)
class ListsAndSearchTest {
  private val run = SignedInApp()

  @After
  fun stop() = run.stop()

  /** Which of the following and follower icons the row that shows [text] has on. */
  private fun icons(text: String): List<Boolean> {
    var row = run.waitFor(text)
    while (row.findViewById<View>(ViewIds.following_image_view) == null) row = row.parent as View
    return listOf(ViewIds.following_image_view, ViewIds.follower_image_view).map { row.findViewById<View>(it).isShown }
  }

  private fun ids(path: String) = run.api(path).asJsonObject["ids"].asJsonArray.map { it.asLong }

  @Test
  fun rowsShowTheFriendshipOfTheSyncedIds() {
    run.signIn()
    run.drawer(R.id.twitter_lists_item)
    run.tapRow("Friends")
    run.waitUntil { icons("@mika") == listOf(true, true) }
    assertEquals(listOf(false, true), icons("@ren"))
    assertEquals(listOf(1002L), ids("friends/ids.json"))
    assertEquals(listOf(1002L, 1003L), ids("followers/ids.json"))
  }

  @Test
  fun listRowOpensTheListTimeline() {
    run.signIn()
    run.drawer(R.id.twitter_lists_item)
    run.waitFor("People I know")
    assertTrue(run.texts(run.page()).containsAll(listOf("Friends", "by Galnoren", "2 members")))
    run.tapRow("Friends")
    val tweets = run.api("lists/statuses.json?list_id=7001").asJsonArray.map { it.asJsonObject["text"].asString }
    run.waitFor(tweets.last())
    val shown = run.texts(run.page())
    assertEquals(tweets, shown.filter { it in tweets })
    assertEquals("Friends", shown.first())
  }

  @Test
  fun searchFindsTweetsAndIgnoresABlankQuery() {
    run.signIn()
    run.drawer(R.id.twitter_search_item)
    val box = run.page().findViewById<EditText>(R.id.search_keyword_auto_complete_text_view)
    fun enter(text: String) {
      box.setText(text)
      box.requestFocus()
      shadowOf(run.main).setCurrentFocus(box)
      box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
      run.idle()
    }
    enter("   ")
    assertEquals(listOf("Search", "0"), run.texts(run.page()).take(2))
    enter("coffee")
    val found = run.api("search/tweets.json?q=coffee").asJsonObject["statuses"].asJsonArray.map { it.asJsonObject["text"].asString }
    run.waitFor(found.single())
    assertEquals(listOf("coffee", "0", "2"), run.texts(run.page()).take(3))
  }
}
