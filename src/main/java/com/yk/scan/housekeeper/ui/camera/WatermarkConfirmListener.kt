package com.yk.scan.housekeeper.ui.camera

/**
 * Owner link of the watermark chain [CompressPhotosLambda] reads.
 */
class WatermarkConfirmListener(val outer: WatermarkInputLambda)
