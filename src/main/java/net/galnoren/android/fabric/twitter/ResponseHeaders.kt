/*
 * Reads Twitter's rate-limit and last-modified headers from a Retrofit response; each getter
 * returns null when its header is absent.
 */
package net.galnoren.android.fabric.twitter

import retrofit2.Response

object ResponseHeaders {

    private val REMAINING_HEADER = "x-rate-limit-remaining"
    private val RESET_HEADER = "x-rate-limit-reset"
    private val LAST_MODIFIED_HEADER = "last-modified"

    /**
     * Integer.parseInt throws NumberFormatException on a value that is not a number; only a
     * missing header gives null.
     */
    fun getRateLimitRemaining(response: Response<*>): Int? {
        val value = response.headers().get(REMAINING_HEADER)
        return if (value != null) Integer.parseInt(value) else null
    }

    fun getRateLimitReset(response: Response<*>): Long? {
        val value = response.headers().get(RESET_HEADER)
        return if (value != null) java.lang.Long.parseLong(value) else null
    }

    fun getLastModified(response: Response<*>): String? {
        return response.headers().get(LAST_MODIFIED_HEADER)
    }
}
