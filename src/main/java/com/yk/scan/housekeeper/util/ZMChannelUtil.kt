package com.yk.scan.housekeeper.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel, set in the manifest as the application's meta-data `CHANNEL`.
 */
object ZMChannelUtil {
    /**
     * null when there is no meta-data, no CHANNEL entry, or an entry that is not a string.
     */
    fun getChannel(context: Context): String? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL")
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
