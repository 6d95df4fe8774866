package net.galnoren.android.txiicha.activity

import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.testing.SignedInApp
import net.galnoren.android.txiicha.testing.find
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The ways in from the start, by touch, on a phone of 360 by 740 dp. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PhoneScreenWalkTest {
  private val run = SignedInApp()

  @After
  fun stop() = run.stop()

  /** Lays the window out at the screen's size, with animations and scrolls run to their end. */
  private fun layout(): View {
    val root = run.main.window.decorView
    repeat(5) {
      run.layout()
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
      root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)))
    }
    return root
  }

  /**
   * A finger on the middle of [view]: it must be shown, have a size, lie whole on the screen and be
   * under the point, not covered by another view.
   */
  private fun touch(view: View) {
    val root = layout()
    val at = IntArray(2).also { view.getLocationOnScreen(it) }
    val where = "${root.resources.getResourceEntryName(view.id.takeIf { it > 0 } ?: android.R.id.content)} ${view.width}x${view.height} at ${at[0]},${at[1]}"
    assertTrue("hidden: $where", view.isShown)
    assertTrue("0 px: $where", view.width > 0 && view.height > 0)
    assertTrue("off the screen: $where", at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= root.width && at[1] + view.height <= root.height)
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val path = under(root, x, y)
    assertTrue("covered: $where, by ${path.last()}", view in path)
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    run.idle()
  }

  /** The views under the point, from [root] to the topmost one, as a touch goes down to them. */
  private fun under(root: View, x: Float, y: Float): List<View> {
    val path = mutableListOf(root)
    val at = IntArray(2)
    while (true) {
      val group = path.last() as? ViewGroup ?: return path
      path += (group.childCount - 1 downTo 0).map { group.getChildAt(it) }.firstOrNull {
        it.getLocationOnScreen(at)
        it.visibility == View.VISIBLE && x >= at[0] && x < at[0] + it.width && y >= at[1] && y < at[1] + it.height
      } ?: return path
    }
  }

  private fun touch(id: Int) = touch(run.main.findViewById<View>(id))

  private fun touchText(text: String) = touch(run.find(text)!!)

  @Test
  fun everyStepFromTheStartIsReachedByTouch() {
    run.start()
    val terms = run.main.findViewById<ListView>(android.R.id.list)
    for (i in 0 until terms.adapter.count) touch(terms.getChildAt(i))
    assertTrue((0 until terms.childCount).all { terms.getChildAt(it).findViewById<CheckBox>(R.id.agreeCheckBox).isChecked })
    // The licence message stays until the user slides it away; it covers the bottom of the screen.
    run.main.dismissSnackbar()
    touch(R.id.okRelativeLayout)
    touch(R.id.loginButton)
    repeat(20) { run.find("OK")?.let { touch(it) } }

    touch(R.id.menuBarButtonInclude2)
    assertEquals("Mentions", run.pageTitle())
    touch(run.newTweet.currentPage()!!.view!!.findViewById<View>(R.id.headerRelativeLayout))
    touch(run.newTweet.currentPage()!!.view!!.findViewById<View>(R.id.headerLeftImageView))
    assertEquals("Home", run.pageTitle())
    touch(R.id.menuBarButtonInclude4)
    repeat(3) { layout() } // the drawer slides in
    assertTrue(run.main.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))
    touchText("Information")
    assertEquals("Latest information", run.pageTitle())
    touch(R.id.submit_feedback_button2)
    assertEquals(View.VISIBLE, run.main.findViewById<View>(R.id.feedback_layout).visibility)
    assertEquals("#TXIICHA", run.main.findViewById<TextView>(R.id.newTweetEditText).text.toString().trim())
    touch(R.id.newTweetEditText)

    touch(R.id.menuBarButtonInclude1)
    assertEquals("Search", run.pageTitle())
    touch(run.newTweet.currentPage()!!.view!!.findViewById<View>(R.id.search_keyword_auto_complete_text_view))
  }
}
