/*
 * Applies a sub-menu choice after MenuTouchListener posts it. For main button positions 0 to 3, it
 * redraws the button as selected and stores the column in that slot's MenuActiveData. It then
 * shows the chosen column at every position.
 */
package net.galnoren.android.txiicha.compose

import android.view.View

import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.MenuActiveData

@Suppress("DEPRECATION")
class MenuTouchRunnable(
    private val columnData: ColumnData,
    private val fragment: NewTweetFragment,
    private val listener: MenuTouchListener,
    private val x: Int,
    private val y: Int,
    private val index: Long,
    private val view: View) : Runnable {

    override fun run() {
        if (3 >= index) {
            fragment.bindColumn(view, columnData, true)
            listener.realm.executeTransaction { _ ->
                val data = MenuActiveData.findByCompositeKey(listener.menuId, index)
                data?.column_data = columnData
            }
        }
        fragment.showColumn(columnData)
    }
}
