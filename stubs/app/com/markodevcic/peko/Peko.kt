/*
 * Stand-in for the Peko permission library, which no registry serves. Not the real library: it
 * asks the activity for the permissions the app does not hold yet and answers from the app's real
 * permission state at once, without waiting for a dialog (there is none on this machine). It
 * grants nothing itself.
 */
package com.markodevcic.peko

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object Peko {

    private const val REQUEST_CODE = 0x5045

    suspend fun requestPermissionsAsync(activity: Activity, vararg permissions: String): PermissionResult {
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) return PermissionResult.Granted(permissions.toList())
        ActivityCompat.requestPermissions(activity, denied.toTypedArray(), REQUEST_CODE)
        return PermissionResult.Denied(denied)
    }
}

sealed class PermissionResult {
    class Granted(val grantedPermissions: Collection<String>) : PermissionResult()
    class Denied(val deniedPermissions: Collection<String>) : PermissionResult()
}
