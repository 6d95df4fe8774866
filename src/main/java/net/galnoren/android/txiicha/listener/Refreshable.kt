/*
 * Implementers reload their content when refresh is called.
 */
package net.galnoren.android.txiicha.listener

interface Refreshable {
  fun refresh()
}
