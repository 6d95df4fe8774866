package net.galnoren.android.txiicha.setting.option

import android.content.Context

/**
 * Each choice is identified by getKey and getOrdinal; getLabel is display text only.
 */
interface SettingOption {
    fun getLabel(context: Context): String
    fun getOrdinal(): Int
    fun getKey(): String
}
