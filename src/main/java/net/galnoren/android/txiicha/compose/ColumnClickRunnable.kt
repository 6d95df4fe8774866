/*
 * Runs a main menu button tap after MenuTouchListener posts it. It logs the click with the column
 * key. It then opens the drawer from the start edge for the menu screen, or has the fragment show
 * the column. It does nothing once the fragment has no activity.
 */
package net.galnoren.android.txiicha.compose

import android.support.v4.widget.DrawerLayout
import android.view.Gravity

import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.util.AnalyticsHelper

class ColumnClickRunnable(private val listener: MenuTouchListener, private val data: ColumnData) : Runnable {

    override fun run() {
        listener.fragment.activity?.also {
            AnalyticsHelper.logAppMenuClick(it, data.column_key)
            if (Column.Screen.menu.name == data.column_key) {
                listener.fragment.activity
                    ?.findViewById<DrawerLayout>(ResourceIds.ViewIds.drawer_layout)
                    ?.also { view -> view.openDrawer(Gravity.START) }
            } else {
                listener.fragment.showColumn(data)
            }
        }
    }
}
