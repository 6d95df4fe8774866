package net.galnoren.android.txiicha.util

/**
 * Preference keys of the ads consent.
 */
object AdConsentConfig {
    // true when the user chose non-personalized ads in the consent form.
    val nonPersonalizedKey: String = "non_personalized_ads"
}
