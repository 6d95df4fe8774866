/*
 * Attaches a KeyboardLayoutListener to the activity's content view so that the callback hears of
 * keyboard show and hide changes. Each call registers a separate listener with its own state.
 */
package net.galnoren.android.util.android

import android.app.Activity
import android.view.ViewGroup

/**
 * ソフトキーボードの表示状態を監視するマンッ!
 */
object KeyboardVisibilityNotifier {

    /**
     * リスナーを登録する。
     */
    fun addKeyboardVisibilityListener(activity: Activity, listener: KeyboardVisibilityCallback) {
        val contentViewGroup: ViewGroup = ViewUtils.getContentView(activity)
        val listener = KeyboardLayoutListener(contentViewGroup, listener)
        // The listener sits on the content view's ViewTreeObserver, so the callback fires during
        // layout passes on the UI thread.
        contentViewGroup.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * キーボードの表示状態の変化を受け取るコールバック
     */
    interface KeyboardVisibilityCallback {
        fun onKeyboardVisibilityChanged(visibility: Boolean)
    }

}
