/*
 * Writes Android log lines at debug, info, warning and error levels under the fixed tag "SinLog",
 * prefixing each message with the file, line and method of the code that called the logging
 * method. Each public log method calls getCallerInfo directly, so the caller's frame is read at
 * one fixed depth of the stack trace. logCount also logs and advances a counter shared by all
 * callers.
 */
package net.galnoren.android.util.android

import android.util.Log

object Logger {
    /**
     * Frame index of the code that called a public log method, which holds only while each log
     * method calls getCallerInfo directly; an extra call layer in between shifts which frame is
     * reported.
     */
    private val STACK_DEPTH = 4

    /**
     * Increments once per logCount call and is never reset.
     */
    private var counter = 0

    fun getCallerInfo(): Pair<String, String> {
        val stackTrace = Thread.currentThread().stackTrace
        val caller = stackTrace[STACK_DEPTH]
        val rawString = caller.className
        val clazz = rawString.substring(rawString.indexOf(".", 0) + 1)
        val method = caller.methodName
        val lineNumber = caller.lineNumber
        val fileName = caller.fileName

        return Pair("SinLog", "(${fileName}:${lineNumber}) ${method}: ")
    }

    fun logDebug(message: String?) {
        val callerInfo = getCallerInfo()
        Log.d(callerInfo.first, callerInfo.second + " ${message}")
    }

    fun logInfo(message: String?) {
        val callerInfo = getCallerInfo()
        Log.i(callerInfo.first, callerInfo.second + " ${message}")
    }

    fun logWarning(message: String?) {
        val callerInfo = getCallerInfo()
        Log.w(callerInfo.first, callerInfo.second + " ${message}")
    }

    fun logError(message: String?) {
        val callerInfo = getCallerInfo()
        Log.e(callerInfo.first, callerInfo.second + " ${message}")
    }

    fun logException(message: String?, throwable: Throwable?) {
        val callerInfo = getCallerInfo()
        Log.e(callerInfo.first, callerInfo.second + " ${message}", throwable)
    }

    fun logCount() {
        val callerInfo = getCallerInfo()
        Log.i(callerInfo.first, callerInfo.second + " counter: ${counter}")
        counter++
    }
}
