package com.yk.scan.housekeeper.ui.camera

import com.yk.scan.housekeeper.dao.Photo
import com.yk.scan.housekeeper.dialog.DGJProgressDialogDGJ
import kotlin.jvm.internal.Ref

/**
 * Empty [content] clears the watermark; otherwise the pages are copied to marketPhotos and
 * [CompressPhotosLambda] marks each one with [content].
 */
class ConfirmClickLambda(val outer: WatermarkConfirmListener, val content: String) : () -> Unit {
    override fun invoke() {
        val activity = outer.outer.outer.outer
        val photos = activity.photos ?: return
        if (content.isEmpty()) {
            activity.marketPhotos = null
            activity.mAdapter.setNewInstance(photos.paths)
            return
        }
        activity.marketPhotos = Photo(ArrayList(photos.paths), photos.type, photos.title, activity.cardType, 0, photos.creatTime)
        if (activity.dialogGX == null) {
            activity.dialogGX = DGJProgressDialogDGJ(activity)
        }
        activity.dialogGX!!.showDialog(activity.supportFragmentManager)
        activity.updateProgress(0)
        CompressPhotosLambda(photos, Ref.IntRef(), this).invoke()
    }
}
