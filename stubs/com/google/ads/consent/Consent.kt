// Stand-in for Google's consent SDK (com.google.ads.consent), a service that is not rebuilt here:
// only the members the app calls. The consent status is what was stored on this device (by the
// form below); the request location is outside the EEA unless a test sets it.
package com.google.ads.consent

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.URL

enum class ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus?)
    fun onFailedToUpdateConsentInfo(errorDescription: String?)
}

abstract class ConsentFormListener {
    open fun onConsentFormLoaded() {}
    open fun onConsentFormOpened() {}
    open fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {}
    open fun onConsentFormError(errorDescription: String?) {}
}

class ConsentInformation private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE)

    /** Outside the EEA unless a test sets it. */
    var isRequestLocationInEeaOrUnknown: Boolean = false

    var consentStatus: ConsentStatus
        get() = ConsentStatus.valueOf(preferences.getString(STATUS_KEY, null) ?: ConsentStatus.UNKNOWN.name)
        set(value) {
            preferences.edit().putString(STATUS_KEY, value.name).apply()
        }

    /** Answers on the main thread, as the real SDK does, with the stored status. */
    fun requestConsentInfoUpdate(publisherIds: Array<String>, listener: ConsentInfoUpdateListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentInfoUpdated(consentStatus) }
    }

    fun reset() {
        preferences.edit().remove(STATUS_KEY).apply()
    }

    companion object {
        private const val STATUS_KEY = "consent_status"
        private var instance: ConsentInformation? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ConsentInformation =
            instance ?: ConsentInformation(context.applicationContext).also { instance = it }
    }
}

/** A plain dialog listing the options the app asked for; the choice is stored and reported. */
class ConsentForm private constructor(
    private val context: Context,
    private val listener: ConsentFormListener?,
    private val options: List<ConsentStatus?>
) {
    fun load() {
        listener?.onConsentFormLoaded()
    }

    fun show() {
        val labels = options.map {
            when (it) {
                ConsentStatus.PERSONALIZED -> "Personalized ads"
                ConsentStatus.NON_PERSONALIZED -> "Non-personalized ads"
                else -> "Ad-free"
            }
        }
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setItems(labels.toTypedArray()) { _, which ->
                val chosen = options[which]
                if (chosen != null) ConsentInformation.getInstance(context).consentStatus = chosen
                listener?.onConsentFormClosed(
                    ConsentInformation.getInstance(context).consentStatus, chosen == null)
            }
            .show()
        listener?.onConsentFormOpened()
    }

    class Builder(private val context: Context, private val privacyPolicy: URL) {
        private var listener: ConsentFormListener? = null
        // null stands for the ad-free option
        private val options = ArrayList<ConsentStatus?>()

        fun withListener(listener: ConsentFormListener): Builder = apply { this.listener = listener }
        fun withPersonalizedAdsOption(): Builder = apply { options.add(ConsentStatus.PERSONALIZED) }
        fun withNonPersonalizedAdsOption(): Builder = apply { options.add(ConsentStatus.NON_PERSONALIZED) }
        fun withAdFreeOption(): Builder = apply { options.add(null) }
        fun build(): ConsentForm = ConsentForm(context, listener, options)
    }
}
