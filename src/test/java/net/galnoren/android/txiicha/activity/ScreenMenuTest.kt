/*
 * Tests the screen menu opened from a page header's right image, the dock editor's board and the
 * startup-screen setting. dockLabels reads the label text of dock buttons 0 to 3 in order, giving
 * an empty string for an empty slot. Each change is confirmed through a snackbar answered with
 * snackbarYes before the test checks the result.
 */
package net.galnoren.android.txiicha.activity

import android.view.View
import android.widget.TextView
import com.woxthebox.draglistview.BoardView
import net.galnoren.android.txiicha.compose.MenuSettingFragment
import net.galnoren.android.txiicha.compose.NewTweetFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.testing.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

fun SignedInApp.dockLabels() = listOf(R.id.menuBarButtonInclude0, R.id.menuBarButtonInclude1, R.id.menuBarButtonInclude2, R.id.menuBarButtonInclude3)
  .map { main.findViewById<View>(it).findViewById<TextView>(R.id.textView).text.toString() }

/** A screen's "more" menu, the dock editor and the startup screen. */
@RunWith(RobolectricTestRunner::class)
class ScreenMenuTest {
  private val run = SignedInApp()

  @After
  fun stop() = run.stop()

  private fun screenMenu() {
    newTweetPage().findViewById<View>(R.id.headerRightImageView).performClick()
    run.idle()
  }

  private fun newTweetPage() = run.newTweet.currentPage()!!.view!!

  @Test
  fun theScreenMenuAddsTheScreenToTheDockEditor() {
    run.signIn()
    run.drawerItem(R.id.twitter_mentions_item)
    screenMenu()
    run.sheetItem("Add to dock")
    val editor = run.main.currentFragment() as MenuSettingFragment
    // Laying out makes the board's recycler views create their rows; without it, getChildAt would
    // find none.
    run.layout()
    // The screen heads the list of all screens, above the spacer.
    val allScreens = editor.view!!.findViewById<BoardView>(R.id.board_view).getRecyclerView(0)
    // The row's last text is the screen's name.
    assertEquals("Mentions", run.texts(allScreens.getChildAt(0)).last())
  }

  @Test
  fun aDockItemRemovedInTheEditorIsGoneFromTheDockOnceSaved() {
    run.signIn()
    assertEquals(listOf("Home", "Search", "Mentions", "New tweet"), run.dockLabels())
    run.drawerItem(R.id.edit_dock)
    val board = run.main.findViewById<BoardView>(R.id.board_view)
    run.layout()
    // Column 3 of the board holds the dock, and its first row is Mentions, as the snackbar
    // confirms.
    val dock2 = board.getRecyclerView(3)
    dock2.getChildAt(0).findViewById<View>(R.id.remove_image_view).performClick()
    run.idle()
    assertEquals("Remove Mentions?", run.snackbarText())
    run.snackbarYes()
    // The removal takes effect only once saved, and saving asks for confirmation too.
    run.click(R.id.save_relative_layout)
    assertEquals("Save?", run.snackbarText())
    run.snackbarYes()
    assertTrue(run.main.currentFragment() is NewTweetFragment)
    assertEquals("Dock updated.", run.snackbarText())
    assertEquals(listOf("Home", "Search", "", "New tweet"), run.dockLabels())
  }

  @Test
  fun aScreenShownOnStartupOpensOnTheNextStartAndTheMenuGoesBackToIt() {
    run.signIn()
    run.drawerItem(R.id.twitter_mentions_item)
    screenMenu()
    run.sheetItem("Show this screen on startup")
    assertEquals("This screen will now show on startup.", run.snackbarText())
    // Destroying and then starting again makes the main screen read the startup setting anew.
    run.controller.pause().stop().destroy()
    run.start()
    assertEquals("Mentions", run.pageTitle())
    run.drawerItem(R.id.twitter_lists_item)
    assertEquals("Lists", run.pageTitle())
    screenMenu()
    // The menu returns to the saved startup screen, Mentions, from Lists.
    run.sheetItem("Back to the startup screen")
    assertEquals("Mentions", run.pageTitle())
  }
}
