// Stand-in for the crop frame overlay of the Baidu OCR UI library (not served): it draws the crop frame,
// inset from its edges, over a dimmed surround and reports that frame in view coordinates.
package com.baidu.ocr.ui.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class FrameOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val mask = Paint().apply { color = 0x80000000.toInt() }
    private val border = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    /** The crop frame: the view less a tenth of its size on each side. */
    fun getFrameRect(): Rect = Rect(width / 10, height / 10, width - width / 10, height - height / 10)

    override fun onDraw(canvas: Canvas) {
        val frame = getFrameRect()
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top.toFloat(), mask)
        canvas.drawRect(0f, frame.bottom.toFloat(), width.toFloat(), height.toFloat(), mask)
        canvas.drawRect(0f, frame.top.toFloat(), frame.left.toFloat(), frame.bottom.toFloat(), mask)
        canvas.drawRect(frame.right.toFloat(), frame.top.toFloat(), width.toFloat(), frame.bottom.toFloat(), mask)
        canvas.drawRect(frame, border)
    }
}
