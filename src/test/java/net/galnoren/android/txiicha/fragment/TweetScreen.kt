package net.galnoren.android.txiicha.fragment

import android.app.Dialog
import android.support.v4.view.ViewPager
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.txiicha.testing.SignedInApp
import org.robolectric.shadows.ShadowDialog

/** The page of the column pager that shows now. */
fun SignedInApp.page(): View {
  texts()
  return ViewUtils.getCurrentFragment(main.findViewById<ViewPager>(ViewIds.viewPager))!!.view!!
}

/** The header title of the shown page and the user it is about. */
fun SignedInApp.pageTitleAndUser(): Pair<String, Long> =
  pageTexts().first() to ViewUtils.getCurrentFragment(main.findViewById<ViewPager>(ViewIds.viewPager))!!.arguments!!.getLong("user_id")

/** The list of the shown page. */
fun SignedInApp.list(): ListView = views(page()).first { it is ListView } as ListView

/** The texts of every row of the shown page's list, as scrolling through it shows them. */
fun SignedInApp.listTexts(): List<List<String>> = list().let { list ->
  (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list)) }
}

/** Taps the list's row that shows [text]. */
fun SignedInApp.tapListRow(text: String) {
  val list = list()
  val position = listTexts().indexOfFirst { it.contains(text) }
  list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
  idle()
}

/** The texts of the page that shows now. */
fun SignedInApp.pageTexts(): List<String> = texts(page())

private fun views(view: View): List<View> =
  listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** The visible view of [root] whose text is [text]. */
fun SignedInApp.viewWithText(text: String, root: View = main.window.decorView): View {
  texts(root)
  return views(root).first { it is TextView && it.isShown && it.text.toString().trim() == text }
}

/** Taps the visible text [text] (a snackbar action, a dialog button, a link's text view). */
fun SignedInApp.tapText(text: String, root: View = main.window.decorView) {
  var view = viewWithText(text, root)
  while (!view.isClickable) view = view.parent as View
  view.performClick()
  idle()
}

/** The row of the shown page whose tweet text is [text]. */
fun SignedInApp.row(text: String): View {
  var view = views(page()).first { it.id == ViewIds.textTextView && it.isShown && (it as TextView).text.toString().trim() == text }
  while (view.parent !is ListView) view = view.parent as View
  return view
}

/** Taps the button [id] of the row whose tweet text is [text]. */
fun SignedInApp.tapInRow(text: String, id: Int) {
  row(text).findViewById<View>(id).performClick()
  idle()
}

/** A finger put down on [view] and lifted there (the dock's buttons, the compose bar's camera). */
fun SignedInApp.touch(view: View) {
  texts()
  val at = IntArray(2).also { view.getLocationOnScreen(it) }
  for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
  }
  idle()
}

/** The dialog that shows now (the tweet menu, a confirmation). */
fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

/** Taps the item [title] of the tweet menu that shows now. */
fun SignedInApp.tapMenuItem(title: String) {
  val sheet = views(latestDialog().window!!.decorView).first { it is AdapterView<*> } as AdapterView<*>
  val position = (0 until sheet.adapter.count).first { (sheet.adapter.getItem(it) as? MenuItem)?.title == title }
  sheet.performItemClick(null, position, sheet.adapter.getItemId(position))
  idle()
}
