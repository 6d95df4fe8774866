/*
 * Defines the selectable Japanese dialects, each except standard tied to a ToggleSetting that
 * decides whether that dialect may be used. getAvailable builds the list shown for selection,
 * fromPreference and resolve turn a stored key back into an option, and getDialectFilePath turns
 * the resolved option into a text resource path. Any dialect whose toggle is off falls back to
 * standard, so callers never receive a disabled dialect unless they pass force.
 */
package net.galnoren.android.txiicha.setting.option

import android.content.Context

import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue

/**
 * A null dialect marks the plain option, which needs no toggle; every other constant names the
 * ToggleSetting whose state gates it.
 */
enum class DialectOption(private val dialect: SettingHelper.ToggleSetting?) : SettingOption {
    standard(null) {
        override fun getLabel(context: Context): String = context.getString(R.string.default_s)
    },
    neko_kotoba(SettingHelper.ToggleSetting.japanese_dialect_neko_kotoba) {
        override fun getLabel(context: Context): String = context.getString(R.string.japanese_dialect_neko_kotoba)
    },
    akita_nambu(SettingHelper.ToggleSetting.japanese_dialect_akita_nambu) {
        override fun getLabel(context: Context): String = context.getString(R.string.japanese_dialect_akita_nambu_ben)
    },
    miyazaki_kenou(SettingHelper.ToggleSetting.japanese_dialect_miyazaki_kenou) {
        override fun getLabel(context: Context): String = context.getString(R.string.japanese_dialect_miyazaki_kenou_ben)
    },
    hokkaidou(SettingHelper.ToggleSetting.japanese_dialect_hokkaidou) {
        override fun getLabel(context: Context): String = context.getString(R.string.japanese_dialect_hokkaidou_ben)
    },
    konnyaku_moai(SettingHelper.ToggleSetting.japanese_dialect_konnyaku_moai) {
        override fun getLabel(context: Context): String = context.getString(R.string.japanese_dialect_konnyaku_moai_go)
    },
    gifu_mino(SettingHelper.ToggleSetting.japanese_dialect_gifu_mino) {
        override fun getLabel(context: Context): String = context.getString(R.string.japanese_dialect_gifu_mino_ben)
    },
    ehime_iyo(SettingHelper.ToggleSetting.japanese_dialect_ehime_iyo) {
        override fun getLabel(context: Context): String = context.getString(R.string.japanese_dialect_ehime_iyo_ben)
    },
    toyama(SettingHelper.ToggleSetting.japanese_dialect_toyama) {
        override fun getLabel(context: Context): String = context.getString(R.string.japanese_dialect_toyama_ben)
    },
    hiroshima(SettingHelper.ToggleSetting.japanese_dialect_hiroshima) {
        override fun getLabel(context: Context): String = context.getString(R.string.japanese_dialect_hiroshima_ben)
    },
    aichi_nagoya(SettingHelper.ToggleSetting.japanese_dialect_aichi_nagoya) {
        override fun getLabel(context: Context): String = context.getString(R.string.japanese_dialect_aichi_nagoya_ben)
    },
    osaka_obachan(SettingHelper.ToggleSetting.japanese_dialect_osaka_obachan) {
        override fun getLabel(context: Context): String = context.getString(R.string.japanese_dialect_osaka_obachan_ben)
    },
    osaka_ossan(SettingHelper.ToggleSetting.japanese_dialect_osaka_ossan) {
        override fun getLabel(context: Context): String = context.getString(R.string.japanese_dialect_osaka_ossan_ben)
    },
    fukuoka_kitakyushu(SettingHelper.ToggleSetting.japanese_dialect_fukuoka_kitakyushu) {
        override fun getLabel(context: Context): String =
            context.getString(R.string.japanese_dialect_fukuoka_kitakyushu_ben)
    },
    osaka(SettingHelper.ToggleSetting.japanese_dialect_osaka) {
        override fun getLabel(context: Context): String = context.getString(R.string.japanese_dialect_osaka_ben)
    };

    override fun getOrdinal(): Int = ordinal
    override fun getKey(): String = name
    fun getDialect(): SettingHelper.ToggleSetting? = dialect

    companion object {
        /**
         * Always starts with standard, then appends each dialect whose toggle passes isTempOn,
         * keeping declaration order. Standard is not added twice because its null dialect hits the
         * continue. For example, with only the osaka and hiroshima toggles on, the result is
         * standard, hiroshima, osaka.
         */
        fun getAvailable(context: Context): ArrayList<DialectOption> {
            val items = arrayListOf(standard)
            for (item in DialectOption.values()) {
                val key = item.getDialect()?.name ?: continue
                val available = SettingValue.isTempOn(context, key)
                if (available) {
                    items.add(item)
                }
            }
            return items
        }

        /**
         * Reads the stored name and passes it through resolve without force, so a saved dialect
         * whose toggle has since been turned off comes back as standard.
         */
        fun fromPreference(context: Context, key: String): DialectOption {
            val s = SettingValue.getValue(context, key)
            return resolve(context, s)
        }

        // With force set, the dialect is returned even when its setting is not enabled
        fun resolve(context: Context, value: String, force: Boolean = false): DialectOption {
            // Throws IllegalArgumentException if value matches no constant name; standard returns
            // on the next line regardless of force, because it has no toggle to check.
            val dialectOption = DialectOption.valueOf(value)
            val dialect = dialectOption.getDialect() ?: return standard
            // This check uses isCurrentOn, while getAvailable uses isTempOn, so the two can
            // disagree about the same dialect.
            if (!force && !SettingValue.isCurrentOn(context, dialect.name)) {
                return standard
            }
            return dialectOption
        }

        /**
         * Returns null for standard and otherwise a path built from the option's own name, not the
         * toggle's. For example, a stored osaka_ossan yields
         * "text/dialect/strings-ja-osaka_ossan.xml".
         */
        fun getDialectFilePath(context: Context, key: String): String? {
            val dialect = fromPreference(context, key)
            // Matching on standard with dialect as the branch means the first branch is taken only
            // when the resolved option equals standard.
            return when (standard) {
                dialect -> null
                else -> "text/dialect/strings-ja-${dialect.name}.xml"
            }
        }
    }
}
