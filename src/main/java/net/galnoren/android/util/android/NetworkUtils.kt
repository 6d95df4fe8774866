/*
 * Reports whether the active network is Wi-Fi, returning false when there is no active network at
 * all.
 */
package net.galnoren.android.util.android

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo ?: return false
        return ConnectivityManager.TYPE_WIFI == networkInfo.type
    }
}
