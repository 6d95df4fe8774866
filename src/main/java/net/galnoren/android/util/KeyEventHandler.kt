package net.galnoren.android.util

import android.view.KeyEvent
import android.view.View

/**
 * Key handling shared by the text fields: the press of ENTER is swallowed, so a single-line field
 * neither breaks the line nor moves focus; its release is left to the field's own handler.
 */
object KeyEventHandler {
    fun handleKeyEvent(view: View, keyCode: Int, event: KeyEvent): Boolean =
        KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_DOWN == event.action
}
