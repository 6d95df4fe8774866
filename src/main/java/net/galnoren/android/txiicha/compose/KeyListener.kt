/*
 * Shared listener that hands every key event to KeyEventHandler and returns its result.
 */
package net.galnoren.android.txiicha.compose

import android.view.KeyEvent
import android.view.View

import net.galnoren.android.util.KeyEventHandler

object KeyListener : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent) =
        KeyEventHandler.handleKeyEvent(view, keyCode, keyEvent)
}
