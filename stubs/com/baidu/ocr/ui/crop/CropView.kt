// Stand-in for the crop view of the Baidu OCR UI library (not served): it shows the image at a file path,
// fitted into the view, and crops the part of it under a rectangle given in view coordinates.
package com.baidu.ocr.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var bitmap: Bitmap? = null

    /** Shows the image at [path]; null clears the view. */
    fun setFilePath(path: String?) {
        bitmap = path?.let { BitmapFactory.decodeFile(it) }
        invalidate()
    }

    /** The image part under [frame] (view coordinates), or null when no image is shown. */
    fun crop(frame: Rect): Bitmap? {
        val source = bitmap ?: return null
        val inView = RectF(frame)
        val inverse = Matrix()
        imageMatrix(source).invert(inverse)
        inverse.mapRect(inView)
        val area = Rect()
        inView.round(area)
        if (!area.intersect(0, 0, source.width, source.height)) return null
        return Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height())
    }

    override fun onDraw(canvas: Canvas) {
        bitmap?.let { canvas.drawBitmap(it, imageMatrix(it), null) }
    }

    /** Fits the image into the view, centred; before layout the image keeps its own size. */
    private fun imageMatrix(source: Bitmap): Matrix = Matrix().apply {
        if (width == 0 || height == 0) return@apply
        val scale = minOf(width.toFloat() / source.width, height.toFloat() / source.height)
        setScale(scale, scale)
        postTranslate((width - source.width * scale) / 2, (height - source.height * scale) / 2)
    }
}
