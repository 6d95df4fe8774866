/*
 * Declares one no-argument callback that ShowcaseManager calls on the activity when its sequence
 * ends.
 */
package net.galnoren.android.util.android.showcase

interface ShowcaseFinishListener {

    fun onShowcaseFinished()
}
