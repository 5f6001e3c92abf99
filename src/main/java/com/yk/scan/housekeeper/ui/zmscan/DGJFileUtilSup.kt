package com.yk.scan.housekeeper.ui.zmscan

import android.content.Context
import java.io.File

/** Where the app writes the pages it makes (cropped, turned, marked). */
object DGJFileUtilSup {
    /** A file named [fileName] in the app's photo folder. */
    fun getSaveFile(context: Context, fileName: String): File =
        File(File(context.filesDir, "photos").apply { mkdirs() }, fileName)
}
