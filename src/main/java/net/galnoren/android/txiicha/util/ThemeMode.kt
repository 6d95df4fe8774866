package net.galnoren.android.txiicha.util

/**
 * The colour theme stored in the theme setting; an empty value is the light theme.
 */
enum class ThemeMode {
    night
}
