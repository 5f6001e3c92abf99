/*
 * Forwards each compression event unchanged to one SealLandmarkSuccessCallback made with this
 * object. That callback reaches the listener's preview activity through the OcrEventClick and
 * OcrEventListener wrappers.
 */
package com.yk.scan.housekeeper.ui.camera

import java.io.File
import u31fau31fau31fau31fa.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31f8u31fau31f8u31fbu31fbu31fbu31fa_2 as CompressCallback

/**
 * PreviewEventListener's compression callback: hands the result to SealLandmarkSuccessCallback.
 */
class SealLandmarkCompressCallback(val owner: PreviewEventListener) : CompressCallback {
    private val callback = SealLandmarkSuccessCallback(OcrEventClick(OcrEventListener(owner.activity)))

    override fun onSuccess(file: File) = callback.onSuccess(file)

    override fun onError(e: Throwable) = callback.onError(e)

    override fun onStart() = callback.onStart()
}
