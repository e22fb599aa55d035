// Stand-in for XXPermissions: answers from the real permission state.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

interface OnPermissionCallback {
    fun onGranted(permissions: MutableList<String>, allGranted: Boolean)

    fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {}
}

class XXPermissions(private val activity: Activity) {
    private var permission = ""

    companion object {
        fun isGranted(context: Context, permission: String) =
            context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

        fun with(activity: Activity) = XXPermissions(activity)
    }

    fun permission(permission: String) = apply { this.permission = permission }

    fun request(callback: OnPermissionCallback) {
        // Never asks the user, unlike XXPermissions: an ungranted permission is reported as denied
        // at once.
        if (isGranted(activity, permission)) callback.onGranted(mutableListOf(permission), true)
        else callback.onDenied(mutableListOf(permission), false)
    }
}
