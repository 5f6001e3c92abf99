/*
 * Confirm dialog over the photo preview that shows one page image under a page title; cancel only
 * closes it. Save sets the activity's result first, then asks it to insert the file, then observes
 * the view model's status.
 */
package com.yk.scan.housekeeper.ui.camera

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.yk.scan.housekeeper.R

/**
 * The page to identify ([bitmap], page 1 or 2 of the [type]); 保存 stores the pages, returns [intent]
 * and lets [DGJPhotoPreviewSureObserver] close the preview.
 */
class DGJPhotoPreviewShowIdentifyTextDialog(
    val activity: DGJPhotoPreviewActivity,
    private val bitmap: Bitmap,
    private val type: Int,
    private val page: Int,
    private val intent: Intent
) : Dialog(activity) {
    /**
     * Read live from the activity, so it gives the activity's contentType at the time of reading,
     * not the type passed in.
     */
    val currentType: Int get() = activity.contentType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.duod_dialog_show_identify)
        findViewById<TextView>(R.id.tv_title).text = "第${page}页"
        findViewById<ImageView>(R.id.iv_photo).setImageBitmap(bitmap)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            activity.setResult(Activity.RESULT_OK, intent)
            activity.insertFile()
            // A new observer is added on each save tap, with the activity as lifecycle owner, so
            // LiveData drops it when the activity is destroyed.
            activity.mViewModel.status.observe(activity, DGJPhotoPreviewSureObserver<Any>(this))
        }
    }

    companion object {
        const val TYPE_IDENTIFY_HKZ = 0
        const val TYPE_IDENTIFY_HKZ_FY = 1
    }
}
