package net.galnoren.android.txiicha.compose

import android.support.v4.app.Fragment

/**
 * Implemented by hosts that expose getSupportFragmentManager to callers.
 */
interface FragmentHost {
    fun getSupportFragmentManager(): Fragment?
}
