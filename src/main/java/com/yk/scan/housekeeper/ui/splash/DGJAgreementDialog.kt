package com.yk.scan.housekeeper.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.Window
import android.widget.TextView
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.util.MmkvUtil

/**
 * The first-start consent dialog: names the four agreement documents, each opening the link stored
 * for it at the time of the tap; 同意 or 不同意 closes it and tells [AgreementCallBack]. Back and
 * taps outside do not close it.
 */
object DGJAgreementDialog {
    interface AgreementCallBack {
        fun onAgree()

        fun onDelay()
    }

    /**
     * Each view id is paired with the MMKV key that holds its link; the link is read on tap, so a
     * value stored later is still picked up.
     */
    private val LINKS = listOf(
        R.id.tv_user_agreement to "user_agreement",
        R.id.tv_privacy_agreement to "privacy_agreement",
        R.id.tv_sdk_list_agreement to "sdk_list_agreement",
        R.id.tv_detailed_list_agreement to "detailed_list_agreement"
    )

    fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack) {
        val dialog = Dialog(activity)
        // requestWindowFeature must come before setContentView, or Android throws once content has
        // been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.duod_dialog_agreement)
        dialog.setCancelable(false)
        for ((id, key) in LINKS) {
            dialog.findViewById<TextView>(id).setOnClickListener {
                val link = MmkvUtil.getString(key)
                // A missing or empty link makes the tap do nothing.
                if (!link.isNullOrEmpty()) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }
        dialog.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // The dialog is dismissed before the callback, so the callback runs with the dialog
            // already gone.
            dialog.dismiss()
            callBack.onAgree()
        }
        dialog.findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dialog.dismiss()
            callBack.onDelay()
        }
        dialog.show()
    }
}
