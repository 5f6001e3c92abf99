/*
 * Creates the progress dialog once and reuses it, resets progress to 0, then starts OCR init with
 * OcrInitListener and a new mutable int holder starting at 0.
 */
package com.yk.scan.housekeeper.ui.camera

import com.yk.scan.housekeeper.dialog.DGJProgressDialogDGJ
import com.yk.scan.housekeeper.ui.zmscan.DGJOcrUtilSup
import kotlin.jvm.internal.Ref

/**
 * Shows the progress dialog and starts the text recognition; [OcrInitListener] then recognises every page.
 */
class OcrClickListener(val outer: OcrTextEventListener) : () -> Unit {
    override fun invoke() {
        val activity = outer.outer
        // With no photos, no dialog is shown and no recognition starts.
        if (activity.photos == null) return
        if (null == activity.progressDialog) {
            activity.progressDialog = DGJProgressDialogDGJ(activity)
        }
        activity.progressDialog!!.showDialog(activity.supportFragmentManager)
        activity.updateProgress(0)
        DGJOcrUtilSup.initOcr(activity, OcrInitListener(this, Ref.IntRef()), null)
    }
}
