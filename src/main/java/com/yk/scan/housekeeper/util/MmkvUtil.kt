/*
 * Reads and writes string and boolean settings in MMKV's default instance; a missing string reads
 * as null and a missing boolean as false.
 */
package com.yk.scan.housekeeper.util

import com.tencent.mmkv.MMKV

/**
 * The app's key-value settings (MMKV, initialised by the application).
 */
object MmkvUtil {
    fun set(key: String, value: String?) {
        MMKV.defaultMMKV().encode(key, value)
    }

    fun set(key: String, value: Boolean) {
        MMKV.defaultMMKV().encode(key, value)
    }

    fun getString(key: String): String? = MMKV.defaultMMKV().decodeString(key, null)

    fun getBoolean(key: String): Boolean = MMKV.defaultMMKV().decodeBool(key, false)
}
