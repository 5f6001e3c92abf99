/*
 * A fixed 无识别结果 notice that reuses the common tip layout. The cancel view is hidden, so the code
 * wires only one button. confirmListen is a public property and is read when the button is tapped,
 * so it can be set at any time before then.
 */
package com.yk.scan.housekeeper.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.yk.scan.housekeeper.R

/**
 * A tip with one button, 我知道了, which closes it and tells [confirmListen].
 */
class DGJIKnowTipDialogDGJ(context: Context) : Dialog(context) {
    var confirmListen: OnClickListen? = null

    interface OnClickListen {
        fun onClickConfirm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.duod_dialog_common_tip)
        findViewById<TextView>(R.id.tv_title).text = "提示"
        findViewById<TextView>(R.id.tv_content).text = "无识别结果"
        // Hidden rather than removed; Dialog's default back-key cancelling still closes the dialog
        // without calling confirmListen.
        findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        findViewById<TextView>(R.id.tv_confirm).apply {
            text = "我知道了"
            setOnClickListener {
                dismiss()
                confirmListen?.onClickConfirm()
            }
        }
    }
}
