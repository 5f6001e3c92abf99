/*
 * Reads and writes boolean flags in the private SharedPreferences file zm_sp of the application
 * context; put applies its edit asynchronously.
 */
package com.yk.scan.housekeeper.util

import android.content.Context
import com.yk.scan.housekeeper.app.DGJMyApplication

/**
 * The app's SharedPreferences.
 */
class ZMSPUtils private constructor() {
    private val prefs = DGJMyApplication.CONTEXT.getSharedPreferences("zm_sp", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun put(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    companion object {
        /**
         * Each call makes a new wrapper, all over the same file.
         */
        fun getInstance() = ZMSPUtils()
    }
}
