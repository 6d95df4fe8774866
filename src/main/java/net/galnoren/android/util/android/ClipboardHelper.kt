/*
 * Puts text on the system clipboard as a single plain-text clip labeled text_data, replacing the
 * current clip, and logs the text at debug level.
 */
package net.galnoren.android.util.android

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context

object ClipboardHelper {

  fun copyToClipboard(context: Context, text: String) {
    Logger.logDebug("coping text: $text")
    val item = ClipData.Item(text)
    val types = arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN)
    val data = ClipData(ClipDescription("text_data", types), item)
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.primaryClip = data
  }
}
