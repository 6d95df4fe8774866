/*
 * getName always returns the same fixed text and never null, despite its nullable type.
 */
package net.galnoren.android.util

object Developer {
    fun getName(): String? = "galnoren"
}
