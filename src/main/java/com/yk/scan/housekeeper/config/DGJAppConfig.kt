package com.yk.scan.housekeeper.config

import com.yk.scan.housekeeper.util.MmkvUtil

/**
 * App-wide settings kept in MMKV.
 */
object DGJAppConfig {
    /**
     * Changing this key loses what earlier installs stored under it.
     */
    private const val KEY_AGREE = "is_agree_agreement"

    /** Whether the user has agreed to the user agreement and privacy policy. */
    fun isAgree(): Boolean = MmkvUtil.getBoolean(KEY_AGREE)

    fun saveAgreement(agree: Boolean) {
        MmkvUtil.set(KEY_AGREE, agree)
    }
}
