/*
 * Confirm handler for the tip dialog, which appears when a response has no words_result. It
 * finishes the observer's activity.
 */
package com.yk.scan.housekeeper.ui.camera

import com.yk.scan.housekeeper.dialog.DGJIKnowTipDialogDGJ

class KnownTipConfirmListener(private val observer:
                                       BusinessLicenseObserver<*>
) :
    DGJIKnowTipDialogDGJ.OnClickListen {

    override fun onClickConfirm() {
        observer.activity.finish()
    }
}
