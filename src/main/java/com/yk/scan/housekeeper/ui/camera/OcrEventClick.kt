package com.yk.scan.housekeeper.ui.camera

/**
 * Owner link of the recognition callbacks ([RedWineSuccessCallback], [BusinessLicenseSuccessCallback],
 * [SealLandmarkSuccessCallback]): they reach the preview through owner.owner.
 */
class OcrEventClick(val owner: OcrEventListener)
