package com.yk.scan.housekeeper.ui.camera

import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.util.ZMRxUtils

/**
 * Recognition click (红酒 3, 营业执照 4, 地标 8, 印章 9): runs [OcrEventClick] behind loadInter.
 */
class OcrEventListener(val owner: DGJPhotoPreviewActivity) : ZMRxUtils.OnEvent {
    override fun onEventClick() {
        owner.loadInter(OcrEventClick(this))
    }
}
