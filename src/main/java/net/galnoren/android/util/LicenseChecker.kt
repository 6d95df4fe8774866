package net.galnoren.android.util

import android.content.Context
import com.google.android.vending.licensing.LicenseCheckerCallback
import com.google.android.vending.licensing.StrictPolicy

/**
 * The app's licence check: asks the licensing service, with a policy that allows only what the
 * server answers as licensed, and reports to the callback.
 */
object LicenseChecker {
    fun checkLicense(context: Context, base64PublicKey: String, callback: LicenseCheckerCallback) {
        com.google.android.vending.licensing.LicenseChecker(context, StrictPolicy(), base64PublicKey).checkAccess(callback)
    }
}
