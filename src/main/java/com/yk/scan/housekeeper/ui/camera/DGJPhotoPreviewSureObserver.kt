package com.yk.scan.housekeeper.ui.camera

import android.content.Intent

import androidx.lifecycle.Observer

import com.yk.scan.housekeeper.util.MmkvUtil

/**
 * Closes the preview when the identify dialog reports "save_insert"; other values are ignored.
 */
class DGJPhotoPreviewSureObserver<T>(private val owner: DGJPhotoPreviewShowIdentifyTextDialog) :
    Observer<String> {

    override fun onChanged(t: String) {
        if (t == "save_insert") {
            owner.activity.progressDialog?.dismiss()
            // Sets the "isrefresh" flag so another screen can reload after the save.
            MmkvUtil.set("isrefresh", true)
            val intent = Intent()
            // Type 2 returns result 999 with an empty intent; type 5 also adds photos, using
            // watermarkPhotos when set; any other type finishes without setting a result here.
            when(owner.currentType){
                2 ->{
                    owner.activity?.setResult(999, intent)
                }
                5 ->{
                    if (owner.activity?.watermarkPhotos != null) {
                        intent.putExtra("photos", owner.activity?.watermarkPhotos)
                    } else {
                        intent.putExtra("photos", owner.activity?.photos)
                    }
                    owner.activity?.setResult(999, intent)
                }
            }
            owner.activity.finish()
        }
    }
}
