package net.galnoren.android.util

import java.io.InputStream
import java.nio.charset.Charset

object StreamUtil {
    /**
     * Reads up to size bytes; a shorter stream gives a shorter array.
     */
    fun readFirstChunk(input: InputStream, size: Int): ByteArray {
        val buffer = ByteArray(size)
        var read = 0
        while (read < size) {
            val n = input.read(buffer, read, size - read)
            if (n < 0) break
            read += n
        }
        return buffer.copyOf(read)
    }

    /**
     * Reads the whole stream as text; a null charset means UTF-8.
     */
    fun readString(input: InputStream, charset: String?): String =
        String(input.readBytes(), if (charset == null) Charsets.UTF_8 else Charset.forName(charset))
}
