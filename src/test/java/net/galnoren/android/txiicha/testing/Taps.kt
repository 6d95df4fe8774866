package net.galnoren.android.txiicha.testing

import android.content.DialogInterface
import android.support.design.widget.NavigationView
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Switch
import android.widget.TextView
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.fragment.setting.SettingsFragment
import net.galnoren.android.txiicha.free.R
import org.robolectric.shadows.ShadowDialog

// What the user taps beyond SignedInApp's own steps: drawer items, settings rows, sheets, dialogs.

fun SignedInApp.drawer(id: Int) {
  main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(id, 0)
  idle()
}

fun textsOf(view: View): List<String> = when (view) {
  is TextView -> listOf(view.text.toString())
  is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
  else -> emptyList()
}

/** The list of the settings page on show. */
val SignedInApp.settingsList get() = (main.currentFragment() as SettingsFragment).currentFragment.listView

/** The row of the settings page on show that reads [title]. */
fun SignedInApp.settingRow(title: String): View {
  texts()
  val list = settingsList
  for (scroll in listOf(0, list.count - 1)) {
    list.setSelection(scroll)
    texts()
    (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { title in textsOf(it) }?.let { return it }
  }
  throw AssertionError("no row '$title' in ${texts()}")
}

fun SignedInApp.tapSetting(title: String) {
  val row = settingRow(title)
  val list = settingsList
  val position = list.getPositionForView(row)
  list.performItemClick(row, position, list.getItemIdAtPosition(position))
  idle()
}

fun SignedInApp.settingSwitch(title: String): Switch = settingRow(title).findViewById(ViewIds.setting_switch)

fun SignedInApp.toggleSetting(title: String) {
  settingSwitch(title).performClick()
  idle()
}

/** Picks [label] on the bottom sheet on show. */
fun SignedInApp.pick(label: String) {
  fun find(view: View): AdapterView<*>? = view as? AdapterView<*>
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
  val sheet = find(ShadowDialog.getLatestDialog().window!!.decorView)!!
  val position = (0 until sheet.adapter.count).first { (sheet.adapter.getItem(it) as MenuItem).title == label }
  sheet.performItemClick(sheet.getChildAt(position), position, sheet.adapter.getItemId(position))
  idle()
}

/** Presses the button [which] (positive by default) of the alert dialog on show. */
fun SignedInApp.answerDialog(which: Int = DialogInterface.BUTTON_POSITIVE) {
  when (val dialog = ShadowDialog.getLatestDialog()) {
    is android.app.AlertDialog -> dialog.getButton(which).performClick()
    is android.support.v7.app.AlertDialog -> dialog.getButton(which).performClick()
  }
  idle()
}

/** The wait-for-free ticket from the drawer: OK takes it, and txiicha+ is on for a while. */
fun SignedInApp.takeFreeTicket() {
  drawer(R.id.wait_for_free_item)
  answerDialog()
}

// Also what a user's finger does on the screen, and what the replacement then holds.
fun SignedInApp.find(text: String, root: View = main.window.decorView): View? = when {
  root.visibility != View.VISIBLE -> null
  root is TextView && root.text.toString().trim() == text -> root
  root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(text, root.getChildAt(it)) }
  else -> null
}

/** Idles until a view of the last page (or of [root]) shows [text] (10 s at most) and returns it. */
fun SignedInApp.waitFor(text: String, root: () -> View = { page() }): View {
  repeat(50) {
    texts(root())
    find(text, root())?.let { return it }
    idle(4)
  }
  throw AssertionError("no \"$text\" in " + texts(root()))
}

/** Idles until [done] (10 s at most). */
fun SignedInApp.waitUntil(done: () -> Boolean) {
  repeat(50) {
    if (done()) return
    idle(4)
  }
  throw AssertionError("still not done: " + texts(page()))
}

fun SignedInApp.tap(text: String, root: () -> View = { page() }) {
  waitFor(text, root).performClick()
  idle()
}

/** Taps the list (or grid) row that shows [text]. */
fun SignedInApp.tapRow(text: String, root: () -> View = { page() }) {
  val view = waitFor(text, root)
  var list = view.parent as View
  while (list !is AdapterView<*>) list = list.parent as View
  val position = list.getPositionForView(view)
  list.performItemClick(view, position, list.adapter.getItemId(position))
  idle()
}

/** Taps the view [id] of the row (or other group) that shows [text]. */
fun SignedInApp.tapIn(text: String, id: Int) {
  var group = waitFor(text)
  while (group.findViewById<View>(id) == null) group = group.parent as View
  group.findViewById<View>(id).performClick()
  idle()
}

/** The view of the screen shown last (the last page added to the column pager). */
fun SignedInApp.page(): View = main.supportFragmentManager.fragments.last().view!!

/**
 * GET [path] from the replacement (or POST [form], of content [type]) as the signed-in account (or
 * the user of [token]); an answer other than 2xx throws.
 */
fun SignedInApp.api(path: String, form: String? = null, token: String = "1001-local-token",
                    type: String = "application/x-www-form-urlencoded"): JsonElement {
  val connection = URL(server.baseUrl() + "1.1/" + path).openConnection() as HttpURLConnection
  connection.setRequestProperty("Authorization", "OAuth oauth_token=\"$token\"")
  if (form != null) {
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", type)
    connection.outputStream.use { it.write(form.toByteArray()) }
  }
  return connection.inputStream.use { JsonParser().parse(it.reader()) }
}

/** The bytes the replacement serves at [url]. */
fun bytesAt(url: String): ByteArray = URL(url).openStream().use { it.readBytes() }
