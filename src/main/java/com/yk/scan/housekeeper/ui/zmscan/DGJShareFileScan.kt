package com.yk.scan.housekeeper.ui.zmscan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands the app's files to other apps through the app's FileProvider.
 */
object DGJShareFileScan {

    /**
     * The authority must match the provider declared in the manifest. getUriForFile throws
     * IllegalArgumentException for a file outside the provider's configured paths.
     */
    private fun uriOf(activity: Activity, file: File): Uri =
        FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)

    /** Lets the user pick an app to send [files] to. */
    fun openFileByApp(activity: Activity, files: ArrayList<File>) {
        val uris = ArrayList(files.map { uriOf(activity, it) })
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            .setType("image/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, "分享"))
    }

    /** Opens the exported PDF [file] in a viewer app. */
    fun openPdfByApp(activity: Activity, file: File) {
        // The read grant lets the viewer open the content URI for this file.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uriOf(activity, file), "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, "打开"))
    }
}
