/*
 * Implementers decide whether a given string key is accepted.
 */
package net.galnoren.android.txiicha.listener

interface KeyFilter {
  fun accepts(key: String): Boolean
}
