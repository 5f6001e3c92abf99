package com.yk.scan.housekeeper.ui.camera

/**
 * Owner link of [OcrEventClick]: holds the photo preview the recognition callbacks work on.
 */
class OcrEventListener(val owner: DGJPhotoPreviewActivity)
