package com.yk.scan.housekeeper.ui.zmscan

import android.content.Context
import com.yk.scan.housekeeper.util.BitMapUtils
import java.io.File

/** Where the app writes the pages it makes (cropped, turned, marked). */
object DGJFileUtilSup {
    /** A file named [fileName] in the app's photo folder. */
    fun getSaveFile(context: Context, fileName: String): File = File(BitMapUtils.getPhotoPath(context), fileName)
}
