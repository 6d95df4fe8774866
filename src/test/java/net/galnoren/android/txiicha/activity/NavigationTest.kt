/*
 * Holds shared helpers for driving the signed-in main screen, plus tests of the drawer, the dock,
 * the back key and the tutorial. The helpers act through real views: menu actions, key events and
 * snackbar buttons. After acting, they call idle so that queued main-thread work runs before the
 * next assertion. Page titles are read from each page's header view, so they reflect what was
 * built, not just adapter state. layout must run before any touch by position, since views have no
 * size or screen location until measured.
 */
package net.galnoren.android.txiicha.activity

import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView
import com.github.amlcurran.showcaseview.ShowcaseView
import net.galnoren.android.txiicha.adapter.FragmentListAdapter
import net.galnoren.android.txiicha.compose.NewTweetFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.testing.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The main screen's current fragment is cast to the pager host, so the cast fails if any other
 * fragment shows.
 */
val SignedInApp.newTweet get() = main.currentFragment() as NewTweetFragment
val SignedInApp.pager: ViewPager get() = main.findViewById(R.id.viewPager)

/**
 * Gives the string "null" when the page or its title view is missing, since toString is then
 * called on a null value.
 */
fun title(page: View?) = page?.findViewById<TextView>(R.id.headerTitleTextView)?.text.toString()

/** The header titles of the open pages, and that of the current one. */
fun SignedInApp.pageTitles() = (pager.adapter as FragmentListAdapter).getFragments().map { title(it.view) }
fun SignedInApp.pageTitle() = title(newTweet.currentPage()?.view)

fun SignedInApp.drawerItem(id: Int) {
  // performIdentifierAction runs the item's handler as a tap would, without the drawer being
  // opened first.
  main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(id, 0)
  idle()
}

fun SignedInApp.key(code: Int) {
  // A down and then an up are sent, so a handler acting on either one fires.
  main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
  main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
  idle()
}

/**
 * Lays the screen out at the window's size, as the device would before the user touches it (the
 * window's own layout passes use that size too).
 */
fun SignedInApp.layout() {
  val root = main.window.decorView
  val metrics = root.resources.displayMetrics
  // EXACTLY specs at the display size make the decor view fill the whole screen.
  root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
  root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
}

/**
 * Gives "null" when no snackbar is showing.
 */
fun SignedInApp.snackbarText() =
  main.snackbar?.view?.findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text.toString()

fun SignedInApp.snackbarYes() {
  main.snackbar!!.view.findViewById<View>(android.support.design.R.id.snackbar_action).performClick()
  idle()
}

/**
 * Searches depth-first, checking a view before its children, and returns the first view of the
 * type, or null if none matches.
 */
fun <T : View> find(view: View, type: Class<T>): T? = when {
  type.isInstance(view) -> type.cast(view)
  view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), type) }.firstOrNull()
  else -> null
}

/** Picks the item labelled [label] in the sheet on screen (the screen menu). */
fun SignedInApp.sheetItem(label: String) {
  // The latest dialog is taken to be the sheet, and the first adapter view found in it holds the
  // items.
  val list = find(ShadowDialog.getLatestDialog().window!!.decorView, AdapterView::class.java)!!
  // Menu items are matched by their title, and any other item by its toString.
  val labels = (0 until list.adapter.count).map { list.adapter.getItem(it).let { item -> (item as? android.view.MenuItem)?.title ?: item }.toString() }
  val position = labels.indexOf(label)
  // The failure message lists the offered labels, so a missing label shows what was there instead.
  assertTrue(labels.toString(), position >= 0)
  list.performItemClick(null, position, list.adapter.getItemId(position))
  idle()
}

/**
 * Moving about the main screen once signed in: the drawer, the dock, the back key and the
 * tutorial.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
  private val run = SignedInApp()

  @After
  fun stop() = run.stop()

  @Test
  fun afterSignInTheDrawerOpensWithTheAccountInItsHeader() {
    val main = run.signIn()
    val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
    // The unlocked mode means the drawer can be opened once signed in.
    assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START))
    val header = main.findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0)
    assertEquals(listOf("Galnoren", "@galnoren"), listOf(R.id.user_name_text_view, R.id.user_screen_name_text_view)
      .map { header.findViewById<TextView>(it).text.toString() })
  }

  @Test
  fun aDrawerItemOpensItsScreen() {
    run.signIn()
    run.drawerItem(R.id.twitter_mentions_item)
    // Mentions opens after Home instead of replacing it.
    assertEquals(listOf("Home", "Mentions"), run.pageTitles())
    assertEquals("Mentions", run.pageTitle())
    val shown = run.texts(run.newTweet.currentPage()!!.view!!)
    assertTrue(shown.toString(), "Morning #coffee with @galnoren" in shown)
  }

  @Test
  fun touchingADockButtonOpensItsScreen() {
    run.signIn()
    run.layout()
    val button = run.main.findViewById<View>(R.id.menuBarButtonInclude2)
    // The button is touched at its centre in screen coordinates. Without the layout above, its
    // width, height and location would all be zero.
    val at = IntArray(2).also { button.getLocationOnScreen(it) }
    val x = at[0] + button.width / 2f
    val y = at[1] + button.height / 2f
    // The down and up come at the same point with event time 0, so together they make a tap.
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    run.idle()
    assertEquals("Mentions", run.pageTitle())
  }

  @Test
  fun backGoesThroughTheOpenScreensThenAsksToQuit() {
    run.signIn()
    run.drawerItem(R.id.twitter_mentions_item)
    run.drawerItem(R.id.twitter_lists_item)
    assertEquals(listOf("Home", "Mentions", "Lists"), run.pageTitles())
    // Each back key steps to the previous page. On Home, it asks to quit through a snackbar, and
    // the activity is not finished.
    run.key(KeyEvent.KEYCODE_BACK)
    assertEquals("Mentions", run.pageTitle())
    run.key(KeyEvent.KEYCODE_BACK)
    assertEquals("Home", run.pageTitle())
    run.key(KeyEvent.KEYCODE_BACK)
    assertEquals("Quit this app?", run.snackbarText())
    assertTrue(!run.main.isFinishing)
  }

  @Test
  fun theTutorialWalksThroughItsStepsAndIsRemembered() {
    run.signIn()
    run.drawerItem(R.id.tutorial_item)
    val showcase = find(run.main.window.decorView, ShowcaseView::class.java)!!
    var steps = 0
    // Clicks the showcase button until the last step's snackbar appears. The cap of 20 makes a
    // tutorial that never ends fail instead of looping forever.
    while (run.snackbarText() != "Slide these messages to dismiss them." && steps < 20) {
      find(showcase, Button::class.java)!!.performClick()
      run.idle()
      steps++
    }
    // At least 2 clicks means the tutorial had several steps, and fewer than 20 means the final
    // snackbar, not the cap, ended the loop.
    assertTrue(steps in 2..19)
    assertTrue(AppSetting.getSettingValue(AppSetting.SettingKey.last_tutorial_at).isNotBlank())
  }
}
