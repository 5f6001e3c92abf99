package com.yk.scan.housekeeper.ui.camera

import com.yk.scan.housekeeper.ui.zmscan.DGJOcrUtilSup
import com.yk.scan.housekeeper.util.ZMToastUtils
import java.io.File
import u31fau31fau31fau31fa.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31f8u31fau31f8u31fbu31fbu31fbu31fa_2 as CompressCallback

/**
 * Reached via owner.owner.owner, so it depends on that exact OcrEventClick ownership chain.
 */
class RedWineSuccessCallback(  val owner : OcrEventClick) : CompressCallback {
    override fun onSuccess(file: File) {
        DGJOcrUtilSup.initOcr(owner.owner.owner, null, RedWineTokenListener(this))
    }

    /**
     * A failed file result closes the progress dialog and says there is no result; start is ignored.
     */
    override fun onError(e: Throwable) {
        owner.owner.owner.progressDialog?.dismiss()
        ZMToastUtils.showShort("无识别结果")
    }

    override fun onStart() {}
}
