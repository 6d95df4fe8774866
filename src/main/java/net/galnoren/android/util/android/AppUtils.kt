/*
 * Collects app-level helpers: a user-agent string built from package and device data, package
 * checks that can send the user to the store, and the recents-screen task label, icon and color.
 * promptInstallIfMissing builds on isPackageInstalled and returns false whenever the package is
 * missing, so callers use it as a gate; setTaskDescriptionIfSupported checks the SDK level before
 * calling setTaskDescription.
 */
package net.galnoren.android.util.android

import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.crash.CrashReporter

object AppUtils {

  private val USER_AGENT_FORMAT = "%s %s(%s)/%s %s/%s(%s)"

  // [user agent]

  fun buildUserAgent(context: Context, appName: String?, format: String = USER_AGENT_FORMAT): String {
    try {
      val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
      // A null appName falls back to the package name minus the shared prefix, so
      // net.galnoren.android.foo becomes foo.
      val name = appName ?: packageInfo.packageName.replace("net.galnoren.android.", "")
      // Fills name, versionName(versionCode)/manufacturer model/release(SDK int), e.g. foo
      // 1.2(12)/Maker Model/9(28); a custom format with more placeholders than these seven
      // arguments throws.
      return String.format(format, name, packageInfo.versionName, packageInfo.versionCode,
          Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT)
    } catch (e: PackageManager.NameNotFoundException) {
      // Reports the failed lookup and returns an empty string instead of a user agent.
      CrashReporter.report(e)
      return TextUtil.empty
    }
  }

  // [package]

  fun isPackageInstalled(context: Context, packageName: String): Boolean {
    try {
      // PackageManager.getPackageInfo
      context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
      return true
    } catch (e: PackageManager.NameNotFoundException) {
      Logger.logInfo(e.message)
    }
    return false
  }

  fun promptInstallIfMissing(context: Context, packageName: String, message: String? = null): Boolean {
    if (isPackageInstalled(context, packageName))
      return true

    // Returns false before the user answers the dialog, and the store opens only from the positive
    // button; without a message the store page opens at once.
    if (!message.isNullOrEmpty()) {
      AlertDialog.Builder(context)
          .setMessage(message)
          .setNegativeButton(MyApplication.formatString(context, R.string.cancel), null)
          .setPositiveButton(MyApplication.formatString(context, R.string.ok), InstallPromptListener(context, packageName))
          .show()
    } else {
      IntentUtil.openMarketPage(context, packageName)
    }

    return false
  }

  internal class InstallPromptListener(private val context: Context, private val packageName: String) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
      IntentUtil.openMarketPage(context, packageName)
    }
  }

  fun isSdkAtLeast(sdk: Int) = sdk <= Build.VERSION.SDK_INT

  fun setTaskDescriptionIfSupported(activity: Activity, labelRes: Int, iconRes: Int, colorValue: Int) {
    if (!isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP))
      return
    setTaskDescription(activity, labelRes, iconRes, colorValue)
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  fun setTaskDescription(activity: Activity, labelRes: Int, iconRes: Int, colorValue: Int) {

    var label: String = activity.getString(labelRes)
    // The icon resource must be a bitmap, since any other drawable type fails this cast.
    var icon: Bitmap = (activity.getDrawable(iconRes) as BitmapDrawable).bitmap
    val taskDescription = ActivityManager.TaskDescription(label, icon, colorValue)

    activity.setTaskDescription(taskDescription)
  }
}
