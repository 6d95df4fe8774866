package net.galnoren.android.txiicha.testing

import android.content.DialogInterface
import android.support.design.widget.NavigationView
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Switch
import android.widget.TextView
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
