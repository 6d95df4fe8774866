/*
 * Turns global layout passes of a ViewGroup into keyboard shown/hidden events. It compares the
 * root view's height with the window's visible frame and reports only changes; keyboardVisible
 * starts false, so a keyboard hidden at registration produces no callback.
 */
package net.galnoren.android.util.android

import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * レイアウトの変化を監視するリスナ
 */
class KeyboardLayoutListener(
    private val group: ViewGroup,
    private val listener: KeyboardVisibilityNotifier.KeyboardVisibilityCallback
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var keyboardVisible: Boolean = false

    /**
     * Reused on every layout pass instead of allocating a new Rect.
     */
    private val visibleFrame: Rect = Rect()

    override fun onGlobalLayout() {
        group.getWindowVisibleDisplayFrame(visibleFrame)

        // For example, a 1920 px root with an 1100 px visible frame leaves 820 px, which is over
        // 100, so the keyboard counts as shown.
        val height = group.rootView.height

        // キーボードが見えている場合 100以上のマージンがあるものとする…
        val visibility = height - visibleFrame.height() > 100

        // 全く同一の場合は無視する
        if (visibility == keyboardVisible) {
            return
        }

        keyboardVisible = visibility

        listener.onKeyboardVisibilityChanged(visibility)
    }

}
