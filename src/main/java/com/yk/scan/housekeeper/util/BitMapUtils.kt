package com.yk.scan.housekeeper.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.io.File

/**
 * Watermarks for the photo preview: the text laid over the whole page, and the pages saved to the app's photo folder.
 */
object BitMapUtils {

    /** The folder the app keeps its photos in. */
    fun getPhotoPath(context: Context): File = File(context.filesDir, "photos").apply { mkdirs() }

    /**
     * A copy of [bitmap] with [text] repeated over it in slanted rows; [progress] hears 0–100 as the rows
     * are drawn. Null when no copy can be made.
     */
    fun createMarker(bitmap: Bitmap, text: String, progress: (Int) -> Unit): Bitmap? {
        // Works on a mutable ARGB_8888 copy, because Canvas needs a mutable bitmap and the
        // original must stay untouched.
        val marked = bitmap.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Grey at alpha 90 of 255, about 35% opaque.
            color = Color.argb(90, 128, 128, 128)
            // A twelfth of the shorter side, never below 16 px; a 1200×1600 page gets 100 px text.
            textSize = maxOf(16f, minOf(marked.width, marked.height) / 12f)
        }
        // Rows are four text heights apart, and repeats in a row are one step apart.
        val step = paint.textSize * 4
        val diagonal = Math.hypot(marked.width.toDouble(), marked.height.toDouble()).toFloat()
        // Rows span twice the diagonal, so the rotated grid still reaches every corner. For
        // 1200×1600: diagonal 2000, step 400, rows 4000/400 + 1 = 11.
        val rows = (2 * diagonal / step).toInt() + 1
        val canvas = Canvas(marked)
        // Turns the page 30° about its centre, so the row and column ranges are set around the
        // centre.
        canvas.rotate(-30f, marked.width / 2f, marked.height / 2f)
        for (row in 0 until rows) {
            val y = marked.height / 2f - diagonal + row * step
            var x = marked.width / 2f - diagonal
            while (x < marked.width / 2f + diagonal) {
                canvas.drawText(text, x, y, paint)
                x += paint.measureText(text) + step
            }
            // Integer percentages that reach exactly 100 on the last row; with 11 rows, the first
            // row reports 9.
            progress((row + 1) * 100 / rows)
        }
        return marked
    }

    /** Saves a page to [dir] and gives its path: a bitmap as a new JPEG file, a path as it is. */
    fun saveBitmap(src: Any, dir: File): String? = when (src) {
        is Bitmap -> File(dir, "mark_${System.nanoTime()}.jpg").let { file ->
            file.outputStream().use { src.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // The nanoTime name keeps repeated saves from overwriting each other.
            file.absolutePath
        }
        is String -> src
        else -> null
    }
}
