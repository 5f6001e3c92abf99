package com.yk.scan.housekeeper.ui.camera

import com.yk.scan.housekeeper.dialog.DGJEditContentDialogDGJ

/**
 * Asks for the watermark text; [WatermarkConfirmListener] hears it.
 */
class WatermarkInputLambda(val outer: WatermarkEventListener) : () -> Unit {
    override fun invoke() {
        val activity = outer.outer
        if (activity.editContentDialog == null) {
            activity.editContentDialog = DGJEditContentDialogDGJ(activity, "添加水印", "请输入30字以下水印内容")
        }
        activity.editContentDialog!!.setConfirmListen(WatermarkConfirmListener(this))
        activity.editContentDialog!!.show()
    }
}
