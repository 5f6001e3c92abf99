/*
 * Handles a business-license recognition response for the photo preview. When the response has
 * words_result, it opens the result screen with those words and request code 777. Otherwise it
 * shows the activity's tip dialog, whose confirm button closes the activity. In both cases it then
 * dismisses the activity's progress dialog.
 */
package com.yk.scan.housekeeper.ui.camera

import android.content.Intent

import androidx.lifecycle.Observer

import com.yk.scan.housekeeper.bean.BusinessLicenseResponse
import com.yk.scan.housekeeper.dialog.DGJIKnowTipDialogDGJ

class BusinessLicenseObserver<T>(val activity: DGJPhotoPreviewActivity) :
    Observer<BusinessLicenseResponse> {
    override fun onChanged(response: BusinessLicenseResponse?) {
        if (response?.words_result != null) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    DGJPhotoResultActivity::class.java
                ).putExtra(
                    "typeResult",
                    1
                )
                    .putExtra(
                        "businessLicenseResult",
                        response.words_result
                    ), 777
            )
        } else {
            // The tip dialog is created once and kept on the activity for later responses, but its
            // confirm listener is set again on each response.
            if (activity.iKnowTipDialog == null) {
                activity.iKnowTipDialog = DGJIKnowTipDialogDGJ(activity)
            }
            activity.iKnowTipDialog!!.confirmListen = KnownTipConfirmListener(this)
            activity.iKnowTipDialog!!.show()
        }
        activity.progressDialog?.dismiss()
    }
}
