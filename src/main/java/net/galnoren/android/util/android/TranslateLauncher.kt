/*
 * Sends plain text to Google Translate or Microsoft Translator with an ACTION_SEND intent pinned
 * to that app's package. AppUtils.promptInstallIfMissing is consulted first, and when it returns
 * false nothing is sent.
 */
package net.galnoren.android.util.android

import android.content.Context
import android.content.Intent

object TranslateLauncher {
    private val googleTranslatePackage = "com.google.android.apps.translate"
    fun shareToGoogleTranslate(context: Context, text: String) {
        if (!AppUtils.promptInstallIfMissing(context, googleTranslatePackage)) {
            return
        }
        val intent = Intent()
        // Setting the package delivers the text straight to that app instead of through a share
        // chooser.
        intent.setPackage(googleTranslatePackage)
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(intent)
    }

    private val microsoftTranslatePackage = "com.microsoft.translator"
    fun shareToMicrosoftTranslator(context: Context, text: String) {
        if (!AppUtils.promptInstallIfMissing(context, microsoftTranslatePackage)) {
            return
        }
        val intent = Intent()
        intent.setPackage(microsoftTranslatePackage)
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(intent)
    }
}
