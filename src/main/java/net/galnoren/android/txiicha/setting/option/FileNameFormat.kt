/*
 * Defines the two file-name styles offered as a setting. url_path shows a fixed sample pattern,
 * while date_time builds its label from TimeUtils.getDateTimeString() on each call rather than
 * reading a resource. fromPreference maps the stored name back with valueOf.
 */
package net.galnoren.android.txiicha.setting.option

import android.content.Context

import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.util.TimeUtils

enum class FileNameFormat : SettingOption {
    url_path {
        override fun getLabel(context: Context): String = "host.domain.filename"
    },
    date_time {
        override fun getLabel(context: Context): String = TimeUtils.getDateTimeString()
    };

    override fun getOrdinal(): Int = ordinal
    override fun getKey(): String = name

    companion object {
        fun fromPreference(context: Context, key: String): FileNameFormat {
            return FileNameFormat.valueOf(SettingValue.getValue(context, key))
        }
    }
}
