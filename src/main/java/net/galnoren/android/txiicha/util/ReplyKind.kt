/*
 * Two constants, reply and quote, lowercase like MenuAction.
 */
package net.galnoren.android.txiicha.util

enum class ReplyKind {
    reply, quote
}
