package net.galnoren.android.util

import android.content.Context
import android.icu.text.PluralRules
import android.util.Xml
import net.galnoren.android.util.android.Logger
import org.xmlpull.v1.XmlPullParser
import java.io.IOException
import java.io.InputStream

/**
 * The dialect text converter. A dialect file is an asset in the form of res/values/strings.xml
 * (string and plurals entries); an entry replaces the app string of the same name, and every
 * other string comes from the resources as usual. With no file (standard Japanese) nothing is
 * replaced.
 */
class ResourceString private constructor(
    private val strings: Map<String, String>?,
    private val plurals: Map<String, Map<String, String>>?
) {

    fun currentDictionary(): Map<String, String>? = strings

    fun getStringById(context: Context, resId: Int, vararg args: Any?): String {
        val text = strings?.get(context.resources.getResourceEntryName(resId)) ?: return context.getString(resId, *args)
        return format(text, args)
    }

    /**
     * An empty text when neither the dialect nor the app has the name.
     */
    fun getStringByName(context: Context, name: String, vararg args: Any?): String {
        strings?.get(name)?.let { return format(it, args) }
        val resId = context.resources.getIdentifier(name, "string", context.packageName)
        return if (0 == resId) TextUtil.empty else context.getString(resId, *args)
    }

    fun getPluralById(context: Context, resId: Int, quantity: Int, vararg args: Any?): String {
        val items = plurals?.get(context.resources.getResourceEntryName(resId))
        val keyword = PluralRules.forLocale(context.resources.configuration.locales[0]).select(quantity.toDouble())
        val text = items?.get(keyword) ?: items?.get("other") ?: return context.resources.getQuantityString(resId, quantity, *args)
        return format(text, args)
    }

    private fun format(text: String, args: Array<out Any?>) = if (args.isEmpty()) text else String.format(text, *args)

    companion object {
        /**
         * assetPath null means no dialect. A file that can't be read leaves the app strings.
         */
        fun load(context: Context, assetPath: String?): ResourceString {
            if (assetPath == null) return ResourceString(null, null)
            return try {
                context.assets.open(assetPath).use { parse(it) }
            } catch (e: IOException) {
                Logger.logException("dialect file: $assetPath", e)
                ResourceString(null, null)
            }
        }

        private fun parse(input: InputStream): ResourceString {
            val strings = HashMap<String, String>()
            val plurals = HashMap<String, HashMap<String, String>>()
            val parser = Xml.newPullParser()
            parser.setInput(input, "UTF-8")
            var pluralName: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.END_TAG && parser.name == "plurals") pluralName = null
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "string" -> {
                        val name = parser.getAttributeValue(null, "name")
                        strings[name] = unescape(parser.nextText())
                    }
                    "plurals" -> pluralName = parser.getAttributeValue(null, "name")
                    "item" -> pluralName?.let { name ->
                        val quantity = parser.getAttributeValue(null, "quantity")
                        plurals.getOrPut(name) { HashMap() }[quantity] = unescape(parser.nextText())
                    }
                }
            }
            return ResourceString(strings, plurals)
        }

        // The escapes of strings.xml: \n, \t, \' and \".
        private fun unescape(s: String) = s.replace("\\n", "\n").replace("\\t", "\t").replace("\\'", "'").replace("\\\"", "\"")
    }
}
