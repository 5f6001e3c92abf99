package com.yk.scan.housekeeper.ui.camera

import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.util.ZMRxUtils

/**
 * Watermark click (compressing version): runs [WatermarkInputLambda] behind loadInter.
 */
class WatermarkEventListener(val outer: DGJPhotoPreviewActivity) : ZMRxUtils.OnEvent {
    override fun onEventClick() {
        outer.loadInter(WatermarkInputLambda(this))
    }
}
