/*
 * Opens bundled asset files; readAssetText builds on openAsset and returns the whole file as one
 * string.
 */
package net.galnoren.android.util.android

import android.content.Context
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.StringBuffer

object AssetReader {

  fun openAsset(context: Context, fileName: String): InputStream {
    return context.assets.open(fileName)
  }

  fun readAssetText(context: Context, fileName: String): String {
    val inputStream = openAsset(context, fileName)
    val r = BufferedReader(InputStreamReader(inputStream))
    val stringBuffer = StringBuffer()
    r.use {
      var line: String? = r.readLine()
      while (line != null) {
        // Every line is given a trailing \n, so a file without a final newline gains one, and an
        // empty file gives an empty string.
        stringBuffer.append(line + "\n")
        line = r.readLine()
      }
    }
    return stringBuffer.toString()
  }
}
