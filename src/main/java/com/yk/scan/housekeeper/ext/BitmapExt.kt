package com.yk.scan.housekeeper.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import androidx.exifinterface.media.ExifInterface
import java.io.File

/** The photo turned by [degree] degrees clockwise, or null when it cannot be turned. */
fun rotateBitmap(bitmap: Bitmap?, degree: Int): Bitmap? = bitmap?.let {
    try {
        // The source bitmap is kept; catching Throwable also turns an OutOfMemoryError on a large
        // photo into null.
        Bitmap.createBitmap(it, 0, 0, it.width, it.height, Matrix().apply { postRotate(degree.toFloat()) }, true)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Without its own JVM name this would compile to rotateBitmap(Bitmap, int), clashing with the
 * top-level function.
 */
@JvmName("rotateBitmapBy")
fun Bitmap.rotateBitmap(degree: Int): Bitmap? = rotateBitmap(this, degree)

/** [bitmap] turned by [angle] degrees (negative: counterclockwise). */
fun rotateImage(angle: Int, bitmap: Bitmap): Bitmap? = rotateBitmap(bitmap, angle)

/** How far the photo at [path] is turned, from its EXIF orientation: 0, 90, 180 or 270. */
fun readPictureDegree(path: String): Int = try {
    // Flipped, transposed or unknown orientations and unreadable files all count as 0.
    when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }
} catch (e: Exception) {
    0
}

/**
 * Same JVM name clash: both would be readPictureDegree(String).
 */
@JvmName("readPictureDegreeOf")
fun String.readPictureDegree(): Int = readPictureDegree(this)

/** Writes [bitmap] to [file] as PNG; false when it cannot be written. */
fun saveBitmap(bitmap: Bitmap, file: File): Boolean = try {
    // Returns compress's own result; use closes the stream even when compress throws.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
} catch (e: Exception) {
    false
}

/**
 * Same JVM name clash: both would be saveBitmap(Bitmap, File).
 */
@JvmName("saveBitmapTo")
fun Bitmap.saveBitmap(file: File): Boolean = saveBitmap(this, file)

/** A copy of [bitmap] with [text] written along its lower right corner, or null when no copy can be made. */
fun drawTextToBitmap(context: Context, bitmap: Bitmap, text: String): Bitmap? {
    // Canvas needs a mutable bitmap, so it draws on a copy and the input stays unchanged.
    val marked = bitmap.copy(Bitmap.Config.ARGB_8888, true) ?: return null
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(160, 255, 255, 255)
        setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0))
        // A twentieth of the width, never under 12 dp; e.g. 1000 px wide at density 3 gives
        // max(36, 50) = 50 px.
        textSize = maxOf(12f * context.resources.displayMetrics.density, marked.width / 20f)
        textAlign = Paint.Align.RIGHT
    }
    val margin = paint.textSize / 2
    Canvas(marked).drawText(text, marked.width - margin, marked.height - margin, paint)
    return marked
}
