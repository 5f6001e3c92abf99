package com.yk.scan.housekeeper.ui.camera

import android.content.Intent
import androidx.lifecycle.Observer
import com.yk.scan.housekeeper.util.MmkvUtil

/**
 * The identify-text save is stored ("save_insert"): closes the preview, with result 999 for 拍图识字 (2)
 * and 试卷分析 (5, with the pages).
 */
class IdentifyTextSaveObserver(val owner: IdentifyTextDialogListener) : Observer<String> {
    override fun onChanged(t: String) {
        // Other status values are ignored, and the observer stays registered until "save_insert"
        // arrives.
        if (t != "save_insert") return
        val activity = owner.activity
        activity.progressDialog?.dismiss()
        MmkvUtil.set("isrefresh", true)
        when (owner.currentType) {
            2 -> activity.setResult(999, Intent())
            // The watermarked copy is returned when one exists, otherwise the original pages.
            5 -> activity.setResult(999, Intent().putExtra("photos", activity.watermarkPhotos ?: activity.photos))
        }
        activity.finish()
    }
}
