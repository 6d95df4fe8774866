/*
 * Defines the three ways a link can be opened as a setting option, each reading its localized
 * label from string resources while its constant name serves as the stored key and its declaration
 * position as the ordinal.
 */
package net.galnoren.android.txiicha.setting.option

import android.content.Context

import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingValue

enum class BrowserChoice : SettingOption {
    open_in_internal_browser {
        override fun getLabel(context: Context): String = context.getString(R.string.open_in_internal_browser)
    },
    choose_external_browser {
        override fun getLabel(context: Context): String = context.getString(R.string.choose_external_browser)
    },
    open_in_default_external_browser {
        override fun getLabel(context: Context): String = context.getString(R.string.open_in_default_external_browser)
    };

    override fun getOrdinal(): Int = ordinal
    override fun getKey(): String = name

    companion object {
        fun fromPreference(context: Context, key: String): BrowserChoice {
            // valueOf throws IllegalArgumentException when the stored string names no constant, so
            // renaming a constant invalidates values already saved under the old name.
            return BrowserChoice.valueOf(SettingValue.getValue(context, key))
        }
    }
}
