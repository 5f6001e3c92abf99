package com.yk.scan.housekeeper.ui.camera

/**
 * The owner [CompressPhotosLambda] reads: the watermark text ([content]) and, through
 * outer.outer.outer.outer, the photo preview.
 */
class ConfirmClickLambda(val outer: WatermarkConfirmListener, val content: String)
