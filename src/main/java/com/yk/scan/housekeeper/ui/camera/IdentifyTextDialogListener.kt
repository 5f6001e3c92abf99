/*
 * Handles button actions from the identify-text dialog on the photo preview activity, reading and
 * writing that activity's fields. Back shows the activity's back tip, and 3 and 4 move the image
 * pager one page. Save has two paths. In edit mode it returns the photos to the caller with result
 * code 1009. Otherwise it builds a FileDaoBean, inserts it through the view model and waits on the
 * status LiveData for the result.
 */
package com.yk.scan.housekeeper.ui.camera

import android.content.Intent

import androidx.viewpager2.widget.ViewPager2

import com.google.gson.Gson
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.dialog.DGJIdentifyTextDialogDGJ
import com.yk.scan.housekeeper.dialog.DGJProgressDialogDGJ
import com.yk.scan.housekeeper.util.MmkvUtil

class IdentifyTextDialogListener(
    val activity: DGJPhotoPreviewActivity,
    val currentType: Int
) :
    DGJIdentifyTextDialogDGJ.OnSelectActionListener {
    // 0: back, 1: save, 3: previous page, 4: next page
    override fun sure(action: Int) {
        // Any action value other than 0, 1, 3 or 4 falls through and does nothing.
        when (action) {
            0 -> {
                activity.showBackTip()
            }

            1 -> {
                // Save needs photos. Without them it returns before showing any progress.
                if (activity.photos == null) return
                if (activity.progressDialog == null) {
                    activity.progressDialog = DGJProgressDialogDGJ(activity)
                }
                activity.progressDialog!!.showDialog(activity.supportFragmentManager)
                // In edit mode nothing is written to the database. The progress dialog is closed
                // at once, and the "isrefresh" flag is set before the activity finishes.
                if (activity.isEdit) {
                    activity.progressDialog?.dismiss()
                    MmkvUtil.set("isrefresh", true)
                    val result = Intent()
                    // watermarkPhotos takes priority over photos when both exist.
                    if (activity.watermarkPhotos != null) {
                        result.putExtra("photos", activity.watermarkPhotos)
                    } else {
                        result.putExtra("photos", activity.photos!!)
                    }
                    activity.setResult(1009, result)
                    activity.finish()
                } else {
                    // Progress runs from 0 up to the number of paths, one step per path. For
                    // example, 3 paths give updates 0, 1, 2 and 3.
                    activity.updateProgress(0)
                    val bean = FileDaoBean()
                    val time: Long = System.currentTimeMillis()
                    bean.folder = false
                    bean.title = activity.photos!!.title
                    bean.creatTime = time
                    bean.level = 0
                    bean.type = activity.contentType
                    // A null cardType is stored as an empty string.
                    bean.cardType = if (activity.cardType == null) "" else activity.cardType!!
                    val list = arrayListOf<String>()
                    for (position in activity.photos!!.paths.indices) {
                        list.add(activity.photos!!.paths[position])
                        activity.updateProgress(position + 1)
                    }
                    // The paths are kept in their original order and stored as a single JSON array
                    // string in images.
                    val json = Gson().toJson(list)
                    bean.images = json
                    activity.mViewModel.insertFile(bean,"save_insert")
                    // The insert result comes back through status and is handled by
                    // IdentifyTextSaveObserver.
                    activity.mViewModel.status.observe(activity,
                        IdentifyTextSaveObserver(this)
                    )
                }
            }

            3 -> {
                val pager = activity.findViewById<ViewPager2>(R.id.imgs_viewpager)
                // Action 3 moves back one page, and action 4 below moves forward one page.
                pager.currentItem = pager.currentItem - 1
            }

            4 -> {
                val pager = activity.findViewById<ViewPager2>(R.id.imgs_viewpager)
                pager.currentItem = pager.currentItem + 1
            }
        }
    }

}
