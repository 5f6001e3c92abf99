package com.yk.scan.housekeeper.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * Images for identification: a photo as Base64, a photo read from its path, and the Base64 image kept per page.
 */
class ZMTextUtilsDGJ {
    /**
     * Per instance and keyed by page index. A later iniDao for the same index replaces that page's
     * image.
     */
    val pages = HashMap<Int, String>()

    /**
     * null when JPEG compression fails. NO_WRAP keeps line breaks out of the text.
     */
    fun bitmapToBase64(bitmap: Bitmap): String? = ByteArrayOutputStream().use {
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)) null
        else Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP)
    }

    /** Keeps [base64] as the image of page [index]. */
    fun iniDao(context: Context, base64: String, index: Int) {
        pages[index] = base64
    }

    /**
     * null when the file is missing or cannot be decoded.
     */
    fun getBitmapFromPath(path: String): Bitmap? = BitmapFactory.decodeFile(path)
}
