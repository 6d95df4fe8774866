/*
 * Checks and requests the two external-storage runtime permissions through the support library.
 * requestPermission calls the callback at once when the permission is already held; otherwise it
 * starts the system permission request with the given request code, whose outcome Android delivers
 * to the activity's onRequestPermissionsResult.
 */
package net.galnoren.android.util.android

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

object PermissionUtils {
    /**
     * Maps each constant to its Manifest permission string, read through getPermissionName.
     */
    enum class Permission(private val permissionName: String) {
        read_external_storage(Manifest.permission.READ_EXTERNAL_STORAGE),
        write_external_storage(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        fun getPermissionName(): String {
            return permissionName
        }
    }

    interface PermissionCallback {
        fun onPermissionGranted()
    }

    fun requestPermission(activity: Activity, permission: Permission, requestCode: Int, permissionUtilsCallback: PermissionCallback) {
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity, permission.getPermissionName())) {
            // permission already granted
            permissionUtilsCallback.onPermissionGranted()
        } else {
            launchPermissionRequest(activity, permission, requestCode, permissionUtilsCallback)
        }
    }

    private fun launchPermissionRequest(activity: Activity, permission: Permission, requestCode: Int, permissionUtilsCallback: PermissionCallback) {
        // Asks for one permission per call, tagged with requestCode so the activity can match the
        // result.
        ActivityCompat.requestPermissions(activity, arrayOf(permission.getPermissionName()), requestCode)
    }
}
