/*
 * Looks up resources for a Context: it resolves theme attributes to resource IDs or colours,
 * fetches colours, and maps between resource names and IDs within the app's own package.
 */
package net.galnoren.android.util.android

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.TypedValue

object ResourceUtils{
    /**
     * Returns null only for a null attr; when resolution fails or the attribute holds an inline
     * value, resourceId stays 0 and 0 is returned.
     */
    fun resolveThemeAttribute(context: Context, attr: Int?): Int? {
        if (null == attr) {
            return null
        }

        val outValue = TypedValue()
        context.theme.resolveAttribute(attr, outValue, true)
        return outValue.resourceId
    }

    fun getColor(context: Context, id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    fun getThemeColor(context: Context, attr: Int?): Int {
        // A null or unresolved attribute yields 0 (transparent); an inline colour is returned as is.
        if (null == attr) {
            return 0
        }
        val outValue = TypedValue()
        if (!context.theme.resolveAttribute(attr, outValue, true)) {
            return 0
        }
        // A reference to a colour resource is loaded through ContextCompat, while resourceId 0
        // means the attribute held a literal value.
        if (0 != outValue.resourceId) {
            return getColor(context, outValue.resourceId)
        }
        if (outValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && outValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return outValue.data
        }
        return 0
    }

    enum class ResourceType {
        id,
        drawable,
        string,
        font
    }

    /**
     * Returns 0 when no resource has that name and type; the enum constant's name is passed as the
     * type, so it must match Android's type names exactly.
     */
    fun getResourceId(context: Context, name: String, defType: ResourceType): Int {
        return context.resources.getIdentifier(name, defType.name, context.packageName)
    }

    fun getResourceName(context: Context, id: Int): String {
        // Any lookup failure, such as an unknown ID, yields the text "unknown" instead of an
        // exception.
        return try {
            context.resources.getResourceEntryName(id)
        } catch(e: Exception) {
            "unknown"
        }
    }
}
