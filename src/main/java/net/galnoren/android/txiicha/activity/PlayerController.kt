package net.galnoren.android.txiicha.activity

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.widget.MediaController

/**
 * Media controller that stays visible until it is toggled.
 */
class PlayerController (activity: VideoPlayerActivity, context: Context) : MediaController(context) {

    override fun show() {
        // A timeout of 0 keeps the controller on screen until it is explicitly hidden.
        super.show(0)
    }

    /**
     * MediaController's own hide calls do nothing; toggleControls uses super.hide() to really
     * hide.
     */
    override fun hide() {
        // Keep the controller visible; hiding is done by toggleControls()
    }

    fun toggleControls() {
        if (this.isShown) {
            super.hide()
        } else {
            this.show()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {

        event?.let {
            // Back finishes the activity directly because the visible controller receives the key.
            // The context must be an Activity.
            if (KeyEvent.KEYCODE_BACK == event.keyCode) {
                (getContext() as Activity).finish()

                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }
}
