/*
 * Each call looks up the default shared preferences for the context. Writes use apply, so readers
 * see the new value at once while the disk write happens in the background.
 */
package net.galnoren.android.util

import android.content.Context
import android.preference.PreferenceManager

/**
 * The app's default shared preferences.
 */
object Preferences {
    fun putBoolean(context: Context, key: String, value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply()
    }

    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue)

    /**
     * Removes only this key, after which getBoolean returns the caller's default again.
     */
    fun clear(context: Context, key: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply()
    }
}
