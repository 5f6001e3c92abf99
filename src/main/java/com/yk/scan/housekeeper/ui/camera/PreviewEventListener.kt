/*
 * Handles a click on the photo preview by compressing the first photo and passing the result to a
 * callback chosen by the activity's contentType. Each branch shows the activity's shared progress
 * dialog before it starts the compression task. Content types other than 3, 4, 8 and 9 do nothing.
 */
package com.yk.scan.housekeeper.ui.camera

import com.yk.scan.housekeeper.dialog.DGJProgressDialogDGJ
import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.util.ZMRxUtils
import u31fau31fau31fau31fa.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31fbu31fau31fau31fau31f9u31f9u31f8_2 as ImageCompressor

class PreviewEventListener(val activity: DGJPhotoPreviewActivity) : ZMRxUtils.OnEvent {
    override fun onEventClick() {
        // All branches run inside the block given to loadInter, not directly in the click handler.
        activity.loadInter {
            // Types 3 and 4 each get their own callback, while 8 and 9 share
            // SealLandmarkCompressCallback, and the branches differ only in that callback.
            when (activity.contentType) {
                3 -> {
                    // The dialog is created on the first click and reused on later clicks.
                    if (null == activity.progressDialog) {
                        activity.progressDialog = DGJProgressDialogDGJ(activity)
                    }
                    activity.progressDialog!!.showDialog(activity.supportFragmentManager)
                    val task = ImageCompressor.obtain(activity)
                    // Only the first path is compressed, even when more photos exist, and an empty
                    // list throws here.
                    task.setPath(activity.photos!!.paths!![0])
                    task.max = 100
                    task.setCallback(RedWineCompressCallback(this))
                    task.start()
                }
                4 -> {
                    if (null == activity.progressDialog) {
                        activity.progressDialog = DGJProgressDialogDGJ(activity)
                    }
                    activity.progressDialog!!.showDialog(activity.supportFragmentManager)
                    val task = ImageCompressor.obtain(activity)
                    task.setPath(activity.photos!!.paths!![0])
                    task.max = 100
                    task.setCallback(BusinessLicenseCompressCallback(this))
                    task.start()
                }
                8, 9 -> {
                    if (null == activity.progressDialog) {
                        activity.progressDialog = DGJProgressDialogDGJ(activity)
                    }
                    activity.progressDialog!!.showDialog(activity.supportFragmentManager)
                    val task = ImageCompressor.obtain(activity)
                    task.setPath(activity.photos!!.paths!![0])
                    task.max = 100
                    task.setCallback(SealLandmarkCompressCallback(this))
                    task.start()
                }
            }
        }
    }
}
