/*
 * Checks that a dialect file loaded from assets replaces the strings and plurals it names, and
 * that every other text falls back to the app's resources. One test builds a context whose assets
 * hold a sample file. The other checks that no path, or a path missing from the assets, gives no
 * dictionary and only app texts.
 */
package net.galnoren.android.util

import android.content.ContextWrapper
import android.content.res.AssetManager
import net.galnoren.android.txiicha.free.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class DialectConverterTest {

    private val path = "text/dialect/strings-ja-osaka.xml"
    /**
     * The sample uses an escaped apostrophe, positional %1$d and %2$d arguments, and one/other
     * plurals, so unescaping, formatting and quantity choice are all exercised.
     */
    private val sample = """<?xml version="1.0" encoding="utf-8"?>
<resources>
    <string name="send_feedback">Feedback, send it over, won\'t ya</string>
    <string name="expiration_left">%1${'$'}d hours %2${'$'}d minutes left, ya know</string>
    <plurals name="new_users"><item quantity="one">%d new user, ya</item><item quantity="other">%d new users, ya</item></plurals>
</resources>"""

    // A context whose assets hold the sample dialect file, as the app's assets would.
    private fun contextWithDialectFile(): ContextWrapper {
        // The sample is zipped under assets/ in a temporary apk, the layout an AssetManager reads
        // once the file is added as an asset path.
        val apk = File.createTempFile("dialect", ".apk")
        apk.deleteOnExit()
        ZipOutputStream(FileOutputStream(apk)).use { zip ->
            zip.putNextEntry(ZipEntry("assets/$path"))
            zip.write(sample.toByteArray())
            zip.closeEntry()
        }
        // AssetManager's no-arg constructor and addAssetPath are hidden platform members, so they
        // are reached by reflection.
        val assets = AssetManager::class.java.getConstructor().newInstance()
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assets, apk.path)
        // Only getAssets is replaced; strings and plurals still resolve through the application,
        // which supplies the fallback texts.
        return object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getAssets() = assets
        }
    }

    @Test
    fun dialectFileReplacesItsStringsAndPluralsAndTheAppKeepsTheRest() {
        val context = contextWithDialectFile()
        val converter = ResourceString.load(context, path)

        assertEquals("Feedback, send it over, won't ya", converter.getStringById(context, R.string.send_feedback))
        assertEquals("Feedback, send it over, won't ya", converter.getStringByName(context, "send_feedback"))
        // The values 2 and 5 fill %1$d and %2$d in that order.
        assertEquals("2 hours 5 minutes left, ya know", converter.getStringById(context, R.string.expiration_left, 2, 5))
        // Quantity 3 picks the other form and the count 3 fills its %d; quantity 1 picks the one
        // form.
        assertEquals("3 new users, ya", converter.getPluralById(context, R.plurals.new_users, 3, 3))
        assertEquals("1 new user, ya", converter.getPluralById(context, R.plurals.new_users, 1, 1))
        // Not in the dialect file: the app's own text.
        assertEquals("Review and support us", converter.getStringById(context, R.string.review_and_support_us))
    }

    @Test
    fun standardJapaneseHasNoDictionaryAndAMissingFileFallsBackToTheAppText() {
        val context = RuntimeEnvironment.getApplication()
        // A null path and a path absent from the assets must behave alike.
        for (converter in listOf(ResourceString.load(context, null), ResourceString.load(context, "text/dialect/strings-ja-none.xml"))) {
            assertNull(converter.currentDictionary())
            assertEquals("Send feedback", converter.getStringById(context, R.string.send_feedback))
            assertEquals("3 new users", converter.getPluralById(context, R.plurals.new_users, 3, 3))
        }
    }
}
