package com.yk.scan.housekeeper.ui.splash

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.TextView
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.util.MmkvUtil

/**
 * The first-start consent dialog: shows the stored agreement links; 同意 or 不同意 closes it and
 * tells [AgreementCallBack]. Back and taps outside do not close it.
 */
object DGJAgreementDialog {
    interface AgreementCallBack {
        fun onAgree()

        fun onDelay()
    }

    private val LINKS = listOf(
        "用户协议" to "user_agreement",
        "隐私政策" to "privacy_agreement",
        "第三方SDK列表" to "sdk_list_agreement",
        "个人信息收集清单" to "detailed_list_agreement"
    )

    fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.duod_dialog_agreement)
        dialog.setCancelable(false)
        val links = LINKS.mapNotNull { (name, key) -> MmkvUtil.getString(key)?.let { "$name：$it" } }
        dialog.findViewById<TextView>(R.id.tv_content).text =
            (listOf("欢迎使用！请您在使用前仔细阅读并同意以下协议：") + links).joinToString("\n")
        dialog.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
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
