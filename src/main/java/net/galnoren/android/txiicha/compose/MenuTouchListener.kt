/*
 * Handles the press-and-slide gesture on the main menu buttons of NewTweetFragment. On press it
 * fills the sub-menu bar from MenuData rows for the touched button and previews that button's
 * active column in the big button. While the finger moves, the big button previews whichever main
 * or sub view lies under it, and fragment.tempPreviewView remembers that view. On release it posts
 * ColumnClickRunnable for the main button or MenuTouchRunnable for a sub entry. If nothing is
 * chosen, it hides the sub-menu bar instead.
 */
package net.galnoren.android.txiicha.compose

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import io.realm.Realm

import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.MenuActiveData
import net.galnoren.android.txiicha.realm.model.MenuData
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.ViewUtils

@Suppress("DEPRECATION")
class MenuTouchListener(val fragment: NewTweetFragment,
                        private val columnViews: ArrayList<View>,
                        val menuId: Long,
                        private val subViews: ArrayList<View>,
                        val realm: Realm) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // While a send is in progress every touch is consumed and ignored, so the menu cannot
        // switch columns mid-send.
        if (fragment.isSending()) {
            return true
        }
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        // This is the touched view's position among the main buttons, or -1 if it is not one. It
        // is the secondary key for MenuActiveData and MenuData lookups.
        val index: Long = this.columnViews.indexOf(view).toLong()

        // A button with no stored active entry gets no handling, and the event falls through to
        // return false.
        MenuActiveData.findByCompositeKey(menuId, index)?.also { currentData ->
            val columnKey = fragment.currentColumnKey

            // Binds the sub menu of the button under the touch point; both bars are shown when it has at least two entries
            fun showSubMenu(): Boolean {
                // Only non-spacer entries are counted, so a menu holding a single real entry does
                // not open the bars.
                var count = 0
                // The raw screen point, not the touched view, decides which main button's sub menu
                // is bound.
                for ((idx, columnView) in this.columnViews.withIndex()) {
                    if (ViewUtils.isPointInView(columnView, x, y)) {
                        val bigButton = fragment.findView(ResourceIds.ViewIds.bigMenuButtonInclude)!!
                        fragment.bindColumn(bigButton, currentData.column_data, false)
                        // Only the first five rows (indices 0 to 4) are used. Each row is bound
                        // into the sub view at its index_secondary, so that value must be a valid
                        // subViews index.
                        MenuData.findByOwnerAndIndex(menuId, idx.toLong())
                                .withIndex()
                                .takeWhile { 4 >= it.index }
                                .forEach { entry ->
                                    if (Column.Screen.spacer.name != entry.value.column_data?.column_key) {
                                        count++
                                    }
                                    val subView = this.subViews[entry.value.index_secondary.toInt()]
                                    // A sub entry is drawn as selected when its key matches the
                                    // fragment's current column.
                                    fragment.bindColumn(subView, entry.value.column_data, fragment.isSameFragmentKey(columnKey, entry.value.column_data?.key))
                                }
                        break
                    }
                }
                // Example: three rows, one a spacer, give count 2 and both bars are shown. With a
                // count below 2, their visibility is left untouched.
                if (2 <= count) {
                    fragment.findView(ResourceIds.ViewIds.bigMenuButtonInclude)!!
                            .visibility = View.VISIBLE
                    fragment.findView(ResourceIds.ViewIds.subMenuBarInclude)!!
                            .visibility = View.VISIBLE

                }
                // The down event is always consumed, even when no bar appears, so the following
                // MOVE and UP events still reach this listener.
                return true
            }

            fun columnClick(child: View): Boolean {
                currentData.column_data?.also { data ->
                    Logger.logDebug(data.column_key)
                    // Posting with zero delay runs the column switch after this touch event has
                    // finished, not inside it.
                    Handler().postDelayed(ColumnClickRunnable(this, data), 0)
                    return true
                }
                return false
            }

            fun menuTouchRunnable(child: View, data: MenuData): Boolean {
                data.column_data?.also { columnData ->
                    if (Column.Screen.spacer.name != columnData.column_key) {
                        Logger.logDebug(columnData.column_key)
                        Handler().postDelayed(MenuTouchRunnable(columnData, fragment, this, x, y, index, child), 0)
                        return true
                    }
                }
                return false
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    Logger.logDebug("OnTouch ACTION_DOWN")
                    // Buttons at index 4 or above have no sub menu, so their down events are
                    // consumed without action.
                    if (4 <= index) {
                        return true
                    }
                    // Preview tracking starts at the pressed button. All sub views are cleared
                    // first, so entries from a longer, earlier menu do not linger.
                    fragment.tempPreviewView = view
                    this.subViews.forEach { v ->
                        v.findViewById<ImageView>(ResourceIds.ViewIds.iconImageView)
                                .setImageDrawable(null)
                        v.findViewById<TextView>(ResourceIds.ViewIds.textView)
                                .text = null
                    }
                    return showSubMenu()
                }
                MotionEvent.ACTION_MOVE -> {
                    if (4 <= index) {
                        return true
                    }
                    // While the finger stays inside the view already previewed, nothing is
                    // rebound.
                    if (ViewUtils.isPointInView(fragment.tempPreviewView, x, y)) {
                        return true
                    } else {
                        // Sliding back onto the pressed main button previews its own column. The
                        // big button is hidden if bindColumn returns false.
                        return if (ViewUtils.isPointInView(view, x, y)) {
                            fragment.tempPreviewView = view
                            val bigButton = fragment.findView(ResourceIds.ViewIds.bigMenuButtonInclude)!!
                            val result = fragment.bindColumn(bigButton, currentData.column_data, false)
                            bigButton.visibility = if (result) View.VISIBLE else View.GONE
                            true
                        } else {
                            // Otherwise the sub view under the finger is previewed from its
                            // MenuData row. If the finger is over no sub view, or that slot has no
                            // row, result stays false and the big button is hidden.
                            var result = false
                            for ((idx, v) in this.subViews.withIndex()) {
                                if (ViewUtils.isPointInView(v, x, y)) {
                                    fragment.tempPreviewView = v
                                    MenuData.findByKey(menuId, index, idx.toLong())?.also { found ->
                                        val bigButton = fragment.findView(ResourceIds.ViewIds.bigMenuButtonInclude)!!
                                        result = fragment.bindColumn(bigButton, found.column_data, false)
                                    }
                                    break
                                }
                            }
                            fragment.findView(ResourceIds.ViewIds.bigMenuButtonInclude)!!
                                    .visibility = if (result) View.VISIBLE else View.GONE
                            true
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    Logger.logDebug("OnTouch ACTION_UP")
                    fragment.tempPreviewView = null
                    // Releasing over the pressed button opens its active column. Releasing over a
                    // sub view picks that entry. Releasing anywhere else chooses nothing.
                    val consumed = if (ViewUtils.isPointInView(view, x, y)) {
                        columnClick(view)
                    } else {
                        var found: MenuData? = null
                        for ((idx, v) in this.subViews.withIndex()) {
                            if (ViewUtils.isPointInView(v, x, y)) {
                                found = MenuData.findByKey(menuId, index, idx.toLong())
                                break
                            }
                        }
                        found?.let { menuTouchRunnable(view, it) } ?: false
                    }
                    // The bar is hidden here only when no runnable was posted.
                    if (!consumed) {
                        fragment.hideSubMenuBar()
                    }
                    return true
                }
                else -> {
                    // Other actions, such as ACTION_CANCEL, are left unhandled.
                    return false
                }
            }
        }
        return false
    }
}
