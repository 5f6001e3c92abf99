package com.yk.scan.housekeeper.ui.camera

import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.util.ZMRxUtils

/**
 * 拍图识字 "下一步" click: runs [OcrClickListener] behind loadInter.
 */
class OcrTextEventListener(val outer: DGJPhotoPreviewActivity) : ZMRxUtils.OnEvent {
    override fun onEventClick() {
        // loadInter runs it, and a new OcrClickListener is made on every click.
        outer.loadInter(OcrClickListener(this))
    }
}
