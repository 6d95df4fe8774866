package net.galnoren.android.txiicha.activity

import android.view.MotionEvent
import android.view.View

/**
 * Toggles the controls of the given controller when the view is touched.
 */
internal class TouchToggleListener (val controller: PlayerController) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {

        // Toggles on ACTION_UP only, so one tap toggles once.
        when (event.getAction()) {
            MotionEvent.ACTION_UP -> {
                controller.toggleControls()
            }
        }

        // Consumes every touch event, so the VideoView itself never receives them.
        return true
    }
}
