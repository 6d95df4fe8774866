/*
 * Guards for callbacks: when the activity or the fragment's root view is null, each check logs an
 * error naming the caller as @class.function and returns false, so the caller can return early.
 */
package net.galnoren.android.util.android

import android.app.Activity

object ViewChecks {

  fun checkActivityAvailable(activity: Activity?, className: String, functionName: String): Boolean {
    if (activity == null) {
      Logger.logError("The activity is null @%s.%s.".format(className, functionName))
      return false
    }
    return true
  }

  fun checkFragmentRootView(fragment: android.support.v4.app.Fragment, className: String, functionName: String): Boolean {
    if (fragment.view == null) {
      Logger.logError("The root view is null @%s.%s.".format(className, functionName))
      return false
    }
    return true
  }
}
