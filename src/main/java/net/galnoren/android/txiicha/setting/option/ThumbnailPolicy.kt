/*
 * Represents the thumbnail loading setting as three choices and decides, from the value stored
 * under a key, whether thumbnails may load right now; getKey returns the constant name, so saved
 * values round-trip through valueOf in fromKey.
 */
package net.galnoren.android.txiicha.setting.option

import android.content.Context
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.util.android.NetworkUtils

enum class ThumbnailPolicy: SettingOption {
    show{
        override fun getLabel(context: Context): String {
            return context.getString(R.string.show)
        }
    },
    wifi_only {
        override fun getLabel(context: Context): String {
            return context.getString(R.string.wifi_only)
        }
    },
    never{
        override fun getLabel(context: Context): String {
            return context.getString(R.string.never)
        }
    };

    override fun getOrdinal(): Int {
        return this.ordinal
    }

    override fun getKey(): String {
        return this.name
    }

    companion object {

        /**
         * Trace: show gives true, never gives false, and wifi_only gives true only while
         * NetworkUtils reports a Wi-Fi connection. The network is checked again on every call.
         */
        fun isLoadAllowed(context: Context, key: String): Boolean {
            val mode = fromKey(context, key)
            if (never == mode) {
                return false
            }

            return !(wifi_only == mode && !NetworkUtils.isWifiConnected(context))
        }

        /**
         * Throws IllegalArgumentException if the stored string is not exactly one of the three
         * constant names.
         */
        fun fromKey(context: Context, key: String): ThumbnailPolicy {
            return ThumbnailPolicy.valueOf(
                    SettingValue.getValue(context, key))
        }
    }
}
