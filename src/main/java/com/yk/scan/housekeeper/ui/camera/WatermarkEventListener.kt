package com.yk.scan.housekeeper.ui.camera

/**
 * Owner link of the watermark chain [CompressPhotosLambda] reads: holds the photo preview.
 */
class WatermarkEventListener(val outer: DGJPhotoPreviewActivity)
