/*
 * Shows a short toast from the application context, so no activity is needed.
 */
package com.yk.scan.housekeeper.util

import android.widget.Toast
import com.yk.scan.housekeeper.app.DGJMyApplication

object ZMToastUtils {
    fun showShort(msg: String) {
        Toast.makeText(DGJMyApplication.CONTEXT, msg, Toast.LENGTH_SHORT).show()
    }
}
