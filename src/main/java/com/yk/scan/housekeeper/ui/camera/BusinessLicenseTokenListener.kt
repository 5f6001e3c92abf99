/*
 * Once an OCR token arrives, sends the first stored photo as Base64 text to the business-licence
 * request, reaching the screen through four owner links.
 */
package com.yk.scan.housekeeper.ui.camera

import android.util.Base64
import com.yk.scan.housekeeper.ui.zmscan.DGJOcrUtilSup
import com.yk.scan.housekeeper.util.ZMFileUtils

class BusinessLicenseTokenListener( val owner:BusinessLicenseSuccessCallback) : DGJOcrUtilSup.TokenListener {
    override fun onResult(token: String?) {
        try {
            // NO_WRAP keeps the text on one line; photos after paths[0] are never sent.
            val image: String =
                String(
                    Base64.encode(ZMFileUtils.readFileByBytes(owner.owner.owner.owner.photos!!.paths!!.get(0)), Base64.NO_WRAP),
                    Charsets.UTF_8
                )
            val map = hashMapOf<String, String>()
            map["image"] = image
            // Without a token no request is made and the dialog is dismissed.
            if (!token.isNullOrEmpty())
                owner.owner.owner.owner.mViewModel.businessLicense(token, map)
            else owner.owner.owner.owner.progressDialog?.dismiss()
        } catch (e: Exception) {
            // A null photos or paths hitting !!, or a read error, lands here and closes the
            // dialog.
            e.printStackTrace()
            owner.owner.owner.owner.progressDialog?.dismiss()
        }
    }
}
