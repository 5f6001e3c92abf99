/*
 * Handles the export click: when the activity has photos, it shows a DGJTextDCDialog built from
 * the current time and qrtext. A non-empty path from sure() shows a success toast and opens that
 * file with openPdfByApp.
 */
package com.yk.scan.housekeeper.ui.camera

import android.widget.Toast

import com.yk.scan.housekeeper.dialog.DGJTextDCDialog
import com.yk.scan.housekeeper.ui.zmscan.DGJShareFileScan
import com.yk.scan.housekeeper.util.ZMRxUtils

import java.io.File

class DGJPhotoPreviewExportListener(val activity: DGJPhotoPreviewActivity) : ZMRxUtils.OnEvent {
    override fun onEventClick() {
    activity.photos?.apply {
      DGJTextDCDialog(
        activity ,
        System.currentTimeMillis(),
        qrtext
      ).apply {
        setOnSelectButtonListener(object : DGJTextDCDialog.OnSelectButtonListener {
          override fun sure(path: String) {
            // An empty path skips both the toast and the open call, and nothing else reports it.
            if (path.isNotEmpty()) {
              Toast.makeText(
                activity.application ,
                "导出成功!",
                Toast.LENGTH_SHORT
              ).show()

              DGJShareFileScan.openPdfByApp(activity, File(path))
            }
          }

        })
      }.show()
    }
  }

}
