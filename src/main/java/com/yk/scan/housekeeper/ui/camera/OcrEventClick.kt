package com.yk.scan.housekeeper.ui.camera

import com.yk.scan.housekeeper.dialog.DGJProgressDialogDGJ
import u31fau31fau31fau31fa.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31fbu31fau31fau31fau31f9u31f9u31f8_2 as PhotoTaskHelper

/**
 * Shows the progress dialog and compresses the first page; the content type's callback then gets the
 * token and asks for the recognition. Other content types do nothing.
 */
class OcrEventClick(val owner: OcrEventListener) : () -> Unit {
    override fun invoke() {
        val activity = owner.owner
        val callback = when (activity.contentType) {
            3 -> RedWineSuccessCallback(this)
            4 -> BusinessLicenseSuccessCallback(this)
            8, 9 -> SealLandmarkSuccessCallback(this)
            else -> return
        }
        if (null == activity.dialogGX) {
            activity.dialogGX = DGJProgressDialogDGJ(activity)
        }
        activity.dialogGX!!.showDialog(activity.supportFragmentManager)
        val task = PhotoTaskHelper.obtain(activity)
        task.setPath(activity.photos!!.paths[0])
        task.max = 100
        task.setCallback(callback)
        task.start()
    }
}
