/*
 * Sends a message to the Android log at error level.
 */
package com.yk.scan.housekeeper.util

import android.util.Log

object ZMLogUtils {
    fun eTag(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
