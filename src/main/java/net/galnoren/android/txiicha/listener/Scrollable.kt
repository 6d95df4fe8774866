/*
 * Implementers scroll their content back to the top on scrollToTop.
 */
package net.galnoren.android.txiicha.listener

interface Scrollable {
  fun scrollToTop()
}
