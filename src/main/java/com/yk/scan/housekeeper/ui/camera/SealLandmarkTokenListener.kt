/*
 * After an OCR token arrives, encodes the first stored photo as one-line Base64 and sends it under
 * the key image to either the landmark or the seal request, chosen by the screen's contentType.
 */
package com.yk.scan.housekeeper.ui.camera

import android.util.Base64
import com.yk.scan.housekeeper.ui.zmscan.DGJOcrUtilSup
import com.yk.scan.housekeeper.util.ZMFileUtils

class SealLandmarkTokenListener( val owner:SealLandmarkSuccessCallback) : DGJOcrUtilSup.TokenListener {
    override fun onResult(token: String?) {
        try {
            // Encoding runs before contentType is checked, so the photo is read even when no
            // request follows.
            val image: String = String(
                Base64.encode(
                    ZMFileUtils.readFileByBytes(owner.owner.owner.owner.photos!!.paths!!.get(0)),
                    Base64.NO_WRAP
                ), Charsets.UTF_8
            )
            val map = hashMapOf<String, String>()
            map["image"] = image
            if (!token.isNullOrEmpty()) {

                // Only contentType 8 (landmark) and 9 (seal) send a request; any other value does
                // nothing and leaves progressDialog open.
                when (owner.owner.owner.owner.contentType) {
                    8 -> owner.owner.owner.owner.mViewModel.landmark(
                        token,
                        map
                    )
                    9 -> owner.owner.owner.owner.mViewModel.sealIdenty(
                        token,
                        map
                    )
                }
            } else owner.owner.owner.owner.progressDialog?.dismiss()
        } catch (e: Exception) {
            // Null photos or paths under !!, or a failed read, end here with the dialog closed.
            e.printStackTrace()
            owner.owner.owner.owner.progressDialog?.dismiss()
        }
    }
}
