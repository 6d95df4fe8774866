/*
 * Restores, resets, or records a position plus top offset. The offset defaults to 0.
 */
package net.galnoren.android.txiicha.listener

interface PositionSavable {
  fun onPositionRestore()
  fun onPositionReset()
  fun setPositionSavePosition(position: Int, top: Int = 0)
}
