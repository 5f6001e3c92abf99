package com.yk.scan.housekeeper.ui.camera

/**
 * Owner link of the watermark chain [CompressPhotosLambda] reads.
 */
class WatermarkInputLambda(val outer: WatermarkEventListener)
