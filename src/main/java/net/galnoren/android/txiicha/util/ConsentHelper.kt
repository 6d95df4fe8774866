/*
 * Runs the ads consent flow before the app goes on. requestUpdate asks the consent SDK for the
 * current status. UpdateListener then calls onValidCallback right away, or, for users in the EEA
 * or at an unknown location who have not chosen personalized or non-personalized ads, builds and
 * loads a ConsentForm. FormListener shows the form once it loads, saves the chosen ad type in
 * Preferences and reports the result through the two callbacks.
 */
package net.galnoren.android.txiicha.util

import android.app.Activity
import android.content.Context
import android.support.v7.app.AlertDialog
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.util.Preferences
import net.galnoren.android.util.WebUrls
import net.galnoren.android.util.android.Logger
import java.net.URL

object ConsentHelper {
    fun getInformation(context: Context): ConsentInformation {
        return ConsentInformation.getInstance(context)
    }

    fun requestUpdate(
            activity: Activity,
            onValidCallback: () -> Unit,
            onInvalidCallback: () -> Unit) {
        // The result comes back asynchronously to UpdateListener, not to the caller.
        getInformation(activity).requestConsentInfoUpdate(
                arrayOf(activity.getString(R.string.admob_publisher_id)),
                UpdateListener(activity, onValidCallback, onInvalidCallback))
    }

    fun createForm(
            context: Context,
            onValidCallback: () -> Unit,
            onInvalidCallback: () -> Unit): ConsentForm {
        // The URL constructor throws MalformedURLException if the privacy policy string cannot be
        // parsed.
        val url = URL(WebUrls.privacyPolicyUrl)
        // Held in a variable so the listener can show the form once it has loaded.
        var form: ConsentForm? = null
        return ConsentForm.Builder(context, url)
                .withListener(FormListener({ form }, context, onValidCallback, onInvalidCallback))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build().also {
                    // Set after build so that the lambda passed to FormListener returns the built
                    // form when loading finishes.
                    form = it
                }
    }

    fun reset(context: Context) {
        // Clears the consent state kept by the SDK, so hasConsent turns false until the user
        // chooses again.
        getInformation(context).reset()
    }

    fun getConsentStatus(context: Context): ConsentStatus {
        return getInformation(context).consentStatus
    }

    /**
     * UNKNOWN, and any other status, counts as no consent.
     */
    fun hasConsent(context: Context) = when (getConsentStatus(context)) {
        ConsentStatus.PERSONALIZED, ConsentStatus.NON_PERSONALIZED -> true
        else -> false
    }

    private class UpdateListener(
            private val activity: Activity,
            private val onValidCallback: () -> Unit,
            private val onInvalidCallback: () -> Unit) : ConsentInfoUpdateListener {

        override fun onConsentInfoUpdated(consentStatus: ConsentStatus?) {
            // Skips all work once the activity is closing, so no form or dialog is attached to it.
            if (activity.isFinishing) {
                return
            }

            val info = ConsentInformation.getInstance(activity)
            // user's consent status successfully updated.

            if (info.isRequestLocationInEeaOrUnknown) {
                // For example, an EEA user whose status is UNKNOWN gets the form, and
                // onValidCallback is left to FormListener; outside the EEA any status reaches
                // onValidCallback.
                when (consentStatus) {
                    ConsentStatus.PERSONALIZED, ConsentStatus.NON_PERSONALIZED -> {
                    }
                    else -> {
                        createForm(activity, onValidCallback, onInvalidCallback).load()
                        return
                    }
                }
            }

            onValidCallback()
        }

        override fun onFailedToUpdateConsentInfo(errorDescription: String?) {
            if (activity.isFinishing) {
                return
            }

            Logger.logError(errorDescription)

            // The dialog cannot be cancelled, so the user must pick. Both buttons call
            // onInvalidCallback, and Restart also relaunches the activity with its own intent.
            AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(R.string.please_start_this_app_online)
                    .setPositiveButton(R.string.restart) { _, _ ->
                        onInvalidCallback()
                        activity.startActivity(activity.intent)
                    }
                    .setNegativeButton(R.string.exit) { _, _ ->
                        onInvalidCallback()
                    }
                    .show()
        }
    }

    private class FormListener(
            private val getForm: () -> ConsentForm?,
            private val context: Context,
            private val onValidCallback: () -> Unit,
            private val onInvalidCallback: () -> Unit) : ConsentFormListener() {

        override fun onConsentFormLoaded() {
            // Showing waits for load to finish; getForm reads the variable assigned in createForm.
            getForm()?.show()
        }

        override fun onConsentFormOpened() {
            // Consent form was displayed.
        }

        override fun onConsentFormClosed(
                consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {
            // When the user picks ad-free, consent is marked as shown and the invalid path is
            // taken.
            if (userPrefersAdFree!!) {
                PurchaseStateHelper.markConsentShown(context)
                onInvalidCallback()
            }

            // PERSONALIZED stores false under nonPersonalizedKey and NON_PERSONALIZED stores true;
            // both then report valid and return.
            when (consentStatus) {
                ConsentStatus.PERSONALIZED -> {
                    Preferences.putBoolean(context, AdConsentConfig.nonPersonalizedKey, false)
                    onValidCallback()
                    return
                }
                ConsentStatus.NON_PERSONALIZED -> {
                    Preferences.putBoolean(context, AdConsentConfig.nonPersonalizedKey, true)
                    onValidCallback()
                    return
                }
                else -> {
                }
            }

            // Reached for UNKNOWN or null status.
            onInvalidCallback()
        }

        override fun onConsentFormError(errorDescription: String?) {
            Logger.logError(errorDescription)
            onInvalidCallback()
        }
    }
}
