package com.yk.scan.housekeeper.util

import com.yk.scan.housekeeper.app.DGJMyApplication

/**
 * Needs DGJMyApplication.CONTEXT to be set before any call.
 */
object ZMAppUtils {
    /** The versionName of the installed app, or "" when the package manager has none. */
    fun getAppVersionName(): String {
        val context = DGJMyApplication.CONTEXT
        // versionName can be null, so it is reported as "".
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
