package com.yk.scan.housekeeper.ui.camera

import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.util.ZMRxUtils

class DGJPhotoPreviewCropListener(val activity: DGJPhotoPreviewActivity) : ZMRxUtils.OnEvent {
    override fun onEventClick() {
    // Opens the crop view with showCrop(true) behind loadInter.
    activity.loadInter {
      // loadInter runs the block at once, so the crop view opens on the tap.
      activity. showCrop(true)
    }
  }

}
