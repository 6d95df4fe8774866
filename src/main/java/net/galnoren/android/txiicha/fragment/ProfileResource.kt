/*
 * Lists the app's text resources, each with a title string, an icon, a source type, a location and
 * the charset used to decode it; the Japanese variants use SHIFT_JIS. Lookups by path or by name
 * fall back to unknown, and fromLocalizedName prefers the variant suffixed with the device
 * language.
 */
package net.galnoren.android.txiicha.fragment

import java.util.Locale
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.util.android.crash.CrashReporter

/**
 * リソース種別
 */
enum class ProfileResource private constructor(val titleRes: Int, val iconRes: Int, val type: String, val path: String, val charsetName: String) {
    unknown(R.string.licenses, R.mipmap.question_mark_100, "", "", "UTF-8"),
    licenses(R.string.licenses, R.mipmap.registered_trademark_100, "url", "https://vendor.example/app/licenses.txt", "UTF-8"),
    features(R.string.features, R.mipmap.souvenirs_filled_100, "url", "https://vendor.example/app/features.txt", "UTF-8"),
    update_history(R.string.appname_update_history, R.mipmap.software_installer_filled_100, "url", "https://vendor.example/app/history.txt", "UTF-8"),
    info(R.string.appname_latest_info, R.mipmap.satellite_in_orbit_100, "url", "https://vendor.example/app/info.txt", "UTF-8"),
    features_ja(R.string.features, R.mipmap.souvenirs_filled_100, "url", "https://vendor.example/app/features_ja.txt", "SHIFT_JIS"),
    update_history_ja(R.string.appname_update_history, R.mipmap.software_installer_filled_100, "url", "https://vendor.example/app/changelog_ja.txt", "SHIFT_JIS"),
    info_ja(R.string.appname_latest_info, R.mipmap.satellite_in_orbit_100, "url", "https://vendor.example/app/info_ja.txt", "SHIFT_JIS");

    companion object {

        /**
         * パスからリソース種別を取得する
         */
        fun fromPath(path: String?): ProfileResource {
            path ?: return unknown
            // A linear scan where the first match wins; an empty path matches unknown, whose path
            // is empty.
            return ProfileResource.values().firstOrNull { it.path == path } ?: unknown
        }

        /**
         * 名前と現在のロケールからリソース種別を取得する
         */
        fun fromLocalizedName(name: String?): ProfileResource {

            name ?: return unknown

            try {
                val locale = Locale.getDefault()
                // For example, "features" on a device whose language is "ja" gives features_ja;
                // with "en", valueOf("features_en") throws and is ignored, and the plain name is
                // tried next.
                return valueOf(name + "_" + locale.language)
            } catch (e: Exception) {
                // do nothing
            }

            try {
                // Only an unmatched plain name, such as "foo", is reported before returning
                // unknown.
                return valueOf(name)
            } catch (e: Exception) {
                CrashReporter.report(e)
            }

            return unknown
        }

        fun fromValue(value: ProfileResource): ProfileResource {
            // Passes the enum name, so licenses stays licenses, features becomes features_ja on a
            // Japanese device, and features_ja fails as "features_ja_ja" before resolving to
            // itself.
            return fromLocalizedName(value.toString())
        }
    }
}
