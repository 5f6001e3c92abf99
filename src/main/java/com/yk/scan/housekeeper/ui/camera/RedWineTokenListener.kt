/*
 * When an OCR token arrives, encodes the first stored photo as one-line Base64 and sends it under
 * the key image to the red-wine request.
 */
package com.yk.scan.housekeeper.ui.camera

import android.util.Base64
import com.yk.scan.housekeeper.ui.zmscan.DGJOcrUtilSup
import com.yk.scan.housekeeper.util.ZMFileUtils

class RedWineTokenListener( val owner:RedWineSuccessCallback ) : DGJOcrUtilSup.TokenListener {
    override fun onResult(token: String?) {
        try {
            val image: String =
                String(
                    Base64.encode(ZMFileUtils.readFileByBytes(owner.owner.owner.owner.photos!!.paths!!.get(0)), Base64.NO_WRAP),
                    Charsets.UTF_8
                )
            val map = hashMapOf<String, String>()
            map["image"] = image
            // A null or empty token skips the request and closes the dialog.
            if (!token.isNullOrEmpty())
                owner.owner.owner.owner.mViewModel.redWine(token, map)
            else owner.owner.owner.owner.progressDialog?.dismiss()
        } catch (e: Exception) {
            // Any exception, such as !! meeting null photos or paths or a failed read, closes the
            // dialog without a request.
            e.printStackTrace()
            owner.owner.owner.owner.progressDialog?.dismiss()
        }
    }
}
