// Stand-in for Crashlytics (com.crashlytics.android), a crash-report service that is not rebuilt
// here: everything is written to the log only.
package com.crashlytics.android

import android.util.Log

object Crashlytics {
    private const val TAG = "Crashlytics"

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun setUserIdentifier(identifier: String) {
        Log.i(TAG, "user: $identifier")
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        Log.e(TAG, "exception", throwable)
    }
}
