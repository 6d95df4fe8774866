package net.galnoren.android.txiicha.compose

import android.support.v4.app.Fragment

/**
 * Implemented by hosts that expose the fragment of their current page to callers.
 */
interface FragmentHost {
    fun currentPage(): Fragment?
}
