package net.galnoren.android.txiicha.compose

/**
 * Implemented by hosts that expose getSupportFragmentManager to callers.
 */
interface FragmentHost {
    fun getSupportFragmentManager(): android.support.v4.app.Fragment
}
