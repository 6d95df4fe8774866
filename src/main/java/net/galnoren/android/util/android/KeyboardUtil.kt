/*
 * Shows and hides the soft keyboard for a given view, or for whichever view holds focus, through
 * the system InputMethodManager.
 */
package net.galnoren.android.util.android

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {

    /**
     * InputMethodManagerを取得する
     */
    fun getInputMethodManager(context: Context) =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /**
     * キーボードを出す
     */
    fun showKeyboard(activity: Activity, view: View) {
        // SHOW_IMPLICIT requests the keyboard without forcing it, so the system may decline, for
        // example when the view lacks focus.
        getInputMethodManager(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * キーボードを隠す
     */
    fun hideKeyboard(activity: Activity, view: View) {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        getInputMethodManager(activity).hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * 指定Activityでフォーカス中のViewのキーボードを隠す
     */
    fun hideCurrentKeyboard(activity: Activity) {
        // Does nothing when no view has focus.
        hideKeyboard(activity, activity.currentFocus ?: return)
    }

}
