/*
 * Declares one no-argument callback, onShowcaseStart, for implementers to receive.
 */
package net.galnoren.android.util.android.showcase

interface ShowcaseStartListener {

    fun onShowcaseStart()
}
