/*
 * Maps each setting category to the enum type that lists its choices, so a caller can ask a
 * category which options to offer and can turn a stored string back into an option. Every constant
 * overrides the same three methods: getAllChoices returns every constant of its option enum in
 * declaration order, getChoices returns what may be offered on this device, and parseChoice
 * converts a saved value. For every category except japanese_dialect, getChoices equals
 * getAllChoices and parseChoice is the option enum's valueOf. japanese_dialect instead asks
 * DialectOption for both the available entries and the resolution.
 */
package net.galnoren.android.txiicha.setting.option

import android.content.Context

enum class SettingCategory {

    scale {
        override fun getAllChoices(): List<FontScaleOption> {
            // values() builds a new array on each call and toList copies it, so each caller gets
            // its own list in declaration order.
            return FontScaleOption.values().toList()
        }

        override fun getChoices(context: Context): List<FontScaleOption> {
            return getAllChoices()
        }

        override fun parseChoice(context: Context, value: String): FontScaleOption {
            // valueOf matches only the exact, case-sensitive constant name and throws
            // IllegalArgumentException for anything else, such as a blank or renamed stored value;
            // every other valueOf-based category behaves the same way.
            return FontScaleOption.valueOf(value)
        }
    },
    scale_over_x1 {
        override fun getAllChoices(): List<ZoomOption> {
            return ZoomOption.values().toList()
        }

        override fun getChoices(context: Context): List<ZoomOption> {
            return getAllChoices()
        }

        override fun parseChoice(context: Context, value: String): ZoomOption {
            return ZoomOption.valueOf(value)
        }
    },
    scroll_direction_by_volume_down {
        override fun getAllChoices(): List<ScrollDirection> {
            return ScrollDirection.values().toList()
        }

        override fun getChoices(context: Context): List<ScrollDirection> {
            return getAllChoices()
        }

        override fun parseChoice(context: Context, value: String): ScrollDirection {
            return ScrollDirection.valueOf(value)
        }
    },
    image_size {
        override fun getAllChoices(): List<ImageSizeOption> {
            return ImageSizeOption.values().toList()
        }

        override fun getChoices(context: Context): List<ImageSizeOption> {
            return getAllChoices()
        }

        override fun parseChoice(context: Context, value: String): ImageSizeOption {
            return ImageSizeOption.valueOf(value)
        }
    },
    vibration {
        override fun getAllChoices(): List<Vibration> {
            return Vibration.values().toList()
        }

        override fun getChoices(context: Context): List<Vibration> {
            return getAllChoices()
        }

        override fun parseChoice(context: Context, value: String): Vibration {
            return Vibration.valueOf(value)
        }
    },
    japanese_dialect {
        override fun getAllChoices(): List<DialectOption> {
            return DialectOption.values().toList()
        }

        override fun getChoices(context: Context): ArrayList<DialectOption> {
            // Unlike the other categories, the offered list can be shorter than getAllChoices
            // because DialectOption decides availability from the context; the ArrayList return
            // type still satisfies the abstract List signature.
            return DialectOption.getAvailable(context)
        }

        override fun parseChoice(context: Context, value: String): DialectOption {
            // Resolution goes through DialectOption rather than valueOf, so how an unknown value
            // is handled, and what the true flag selects, is decided there.
            return DialectOption.resolve(context, value, true)
        }
    },
    browser_settings {
        override fun getAllChoices(): List<BrowserChoice> {
            return BrowserChoice.values().toList()
        }

        override fun getChoices(context: Context): List<BrowserChoice> {
            return getAllChoices()
        }

        override fun parseChoice(context: Context, value: String): BrowserChoice {
            return BrowserChoice.valueOf(value)
        }
    },
    thumbnails {
        override fun getAllChoices(): List<ThumbnailPolicy> {
            return ThumbnailPolicy.values().toList()
        }

        override fun getChoices(context: Context): List<ThumbnailPolicy> {
            return getAllChoices()
        }

        override fun parseChoice(context: Context, value: String): ThumbnailPolicy {
            return ThumbnailPolicy.valueOf(value)
        }
    },
    character_count_warning {
        override fun getAllChoices(): List<StyleOption> {
            return StyleOption.values().toList()
        }

        override fun getChoices(context: Context): List<StyleOption> {
            return getAllChoices()
        }

        override fun parseChoice(context: Context, value: String): StyleOption {
            return StyleOption.valueOf(value)
        }
    },
    notifications {
        override fun getAllChoices(): List<ScopeOption> {
            return ScopeOption.values().toList()
        }

        override fun getChoices(context: Context): List<ScopeOption> {
            return getAllChoices()
        }

        override fun parseChoice(context: Context, value: String): ScopeOption {
            return ScopeOption.valueOf(value)
        }
    },
    image_output_filename {
        override fun getAllChoices(): List<FileNameFormat> {
            return FileNameFormat.values().toList()
        }

        override fun getChoices(context: Context): List<FileNameFormat> {
            return getAllChoices()
        }

        override fun parseChoice(context: Context, value: String): FileNameFormat {
            return FileNameFormat.valueOf(value)
        }
    };

    /**
     * Overrides can narrow the element type, for example to List<FontScaleOption>, because
     * Kotlin's List is covariant; this is what lets each constant return its own option enum.
     */
    abstract fun getChoices(context: Context): List<SettingOption>
    /**
     * Callers should expect an exception for a value that matches no constant, except in the
     * dialect category, where DialectOption decides.
     */
    abstract fun parseChoice(context: Context, value: String): SettingOption
    /**
     * Takes no Context, unlike getChoices, so it always gives the full fixed set whatever the
     * device state.
     */
    abstract fun getAllChoices(): List<SettingOption>
}
