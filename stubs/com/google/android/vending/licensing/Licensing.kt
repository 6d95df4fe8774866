// Stand-in for Google Play's License Verification Library (com.google.android.vending.licensing),
// a licence service that is not rebuilt here: every check is refused.
package com.google.android.vending.licensing

import android.content.Context

interface LicenseCheckerCallback {
    fun allow(reason: Int)
    fun dontAllow(reason: Int)
    fun applicationError(errorCode: Int)
}

interface Policy {
    fun allowAccess(): Boolean

    companion object {
        const val LICENSED = 0x0100
        const val NOT_LICENSED = 0x0231
        const val RETRY = 0x0123
    }
}

/** Allows access only on a LICENSED answer, which this stand-in never gives. */
class StrictPolicy : Policy {
    override fun allowAccess(): Boolean = false
}

class LicenseChecker(private val context: Context, private val policy: Policy, private val encodedPublicKey: String) {
    /** There is no licence server here, so the answer is always "not licensed". */
    fun checkAccess(callback: LicenseCheckerCallback) {
        callback.dontAllow(Policy.NOT_LICENSED)
    }

    fun onDestroy() {}
}
