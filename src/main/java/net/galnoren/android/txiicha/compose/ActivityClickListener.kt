package net.galnoren.android.txiicha.compose

import android.view.View

import net.galnoren.android.txiicha.activity.MainActivity

class ActivityClickListener(private val activity: MainActivity) : View.OnClickListener {

    /**
     * The clicked view is ignored. Any view using this listener opens the pro features
     * settings.
     */
    override fun onClick(view: View) {
        activity.openSettings()
    }
}
