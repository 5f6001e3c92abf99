/*
 * Rotates the photo shown on the preview pager and saves the result as a new file whose path
 * replaces the old one in copyPhotos, then refreshes the adapter so the page redraws. All work
 * runs inside activity.loadInter, and the current pager index is read again at each use.
 */
package com.yk.scan.housekeeper.ui.camera

import android.graphics.BitmapFactory
import androidx.viewpager2.widget.ViewPager2
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.ext.readPictureDegree
import com.yk.scan.housekeeper.ext.rotateBitmap
import com.yk.scan.housekeeper.ext.rotateImage
import com.yk.scan.housekeeper.ext.saveBitmap
import com.yk.scan.housekeeper.ui.zmscan.DGJFileUtilSup
import com.yk.scan.housekeeper.util.ZMRxUtils

class DGJPhotoPreviewRotateListener(private val activity: DGJPhotoPreviewActivity) :
    ZMRxUtils.OnEvent {
    // Rotates the shown page by -90 degrees and swaps in the saved copy
    override fun onEventClick() {
        activity.loadInter {
            if (activity.copyPhotos != null && activity.copyPhotos!!.paths!!.size > 0) {
                val options = BitmapFactory.Options()
                var image = BitmapFactory.decodeFile(
                    activity.copyPhotos!!.paths!![activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem],
                    options
                )
                // The degree read from the file is applied before the -90 turn; a degree of 0
                // skips that step.
                val degree = activity.copyPhotos!!.paths!![activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem].readPictureDegree()
                if (degree != 0) {
                    image = image.rotateBitmap(degree)
                }
                if (image == null) {
                    return@loadInter
                }
                val bitmap = rotateImage(-90, image)
                bitmap ?: return@loadInter
                // A millisecond timestamp name gives each save its own file, so the file at the
                // old path is left in place.
                val file = DGJFileUtilSup.getSaveFile(
                    activity,
                    "${System.currentTimeMillis()}.png"
                )
                // If saving fails, the stored path and the shown page stay as they were.
                if (bitmap.saveBitmap(file)) {
                    bitmap.recycle()
                    activity.copyPhotos!!.paths!![activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem] =
                        file.absolutePath
                    activity.mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

}
