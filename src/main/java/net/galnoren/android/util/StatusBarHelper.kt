package net.galnoren.android.util

import android.os.Build
import android.view.Window
import android.view.WindowManager

object StatusBarHelper {
    /**
     * Colours the status bar; before Android 5 it keeps the system colour.
     */
    fun setColor(window: Window, color: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}
