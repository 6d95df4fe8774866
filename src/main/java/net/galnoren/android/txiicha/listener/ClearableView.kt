/*
 * Implementers clear their displayed content when clearView is called.
 */
package net.galnoren.android.txiicha.listener

interface ClearableView {
  fun clearView()
}
