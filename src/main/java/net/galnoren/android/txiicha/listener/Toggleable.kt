/*
 * Pushes an on/off state to the implementer through setChecked.
 */
package net.galnoren.android.txiicha.listener

interface Toggleable {
  fun setChecked(value: Boolean)
}
