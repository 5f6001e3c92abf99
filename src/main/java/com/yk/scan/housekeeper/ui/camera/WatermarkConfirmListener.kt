package com.yk.scan.housekeeper.ui.camera

import com.yk.scan.housekeeper.dialog.DGJEditContentDialogDGJ
import com.yk.scan.housekeeper.ext.loadFull

/**
 * The watermark text is confirmed: runs [ConfirmClickLambda] behind loadFull.
 */
class WatermarkConfirmListener(val outer: WatermarkInputLambda) : DGJEditContentDialogDGJ.OnClickListen {
    override fun onClickConfrim(content: String) {
        outer.outer.outer.loadFull(ConfirmClickLambda(this, content))
    }
}
