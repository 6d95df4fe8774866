package net.galnoren.android.util.android.crash

import com.crashlytics.android.Crashlytics

import net.galnoren.android.util.android.Logger

/**
 * Reports handled exceptions to the log and to Crashlytics.
 */
object CrashReporter {
    /**
     * Writes the exception to the local log with no tag, then sends it to Crashlytics.
     */
    fun report(throwable: Throwable) {
        Logger.logException(null, throwable)
        Crashlytics.logException(throwable)
    }
}
