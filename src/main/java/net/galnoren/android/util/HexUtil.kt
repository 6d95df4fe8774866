/*
 * Uppercase hex with two digits per byte, so negative bytes print unsigned: {0x0A, -1} gives
 * "0AFF".
 */
package net.galnoren.android.util

object HexUtil {
    fun encode(bytes: ByteArray): String = bytes.joinToString(TextUtil.empty) { String.format("%02X", it) }
}
