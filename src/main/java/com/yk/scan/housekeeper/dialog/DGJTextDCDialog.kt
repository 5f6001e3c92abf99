/*
 * Shows the text in the common tip layout, and on 导出 renders that text to a bitmap, wraps the
 * bitmap's JPEG in a hand-built one-page PDF and writes it to the save file. export draws and
 * saves the page, and pdfOf lays out the PDF bytes. The dialog is dismissed before export runs,
 * and export runs inside the click itself. Any exception during drawing or writing becomes an
 * empty path for the listener.
 */
package com.yk.scan.housekeeper.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.StaticLayout
import android.text.TextPaint
import android.view.Window
import android.widget.TextView
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.ui.zmscan.DGJFileUtilSup
import java.io.ByteArrayOutputStream

/**
 * Exports [text] as a PDF named after [time]; 导出 hands the file's path to the listener ("" when the text
 * is empty or cannot be written).
 */
class DGJTextDCDialog(context: Context, private val time: Long, private val text: String?) : Dialog(context) {
    private var listener: OnSelectButtonListener? = null

    interface OnSelectButtonListener {
        fun sure(path: String)
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.duod_dialog_common_tip)
        findViewById<TextView>(R.id.tv_title).text = "导出文本"
        findViewById<TextView>(R.id.tv_content).text = if (text.isNullOrEmpty()) "没有可导出的文本" else text
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).apply {
            this.text = "导出"
            setOnClickListener {
                dismiss()
                listener?.sure(export())
            }
        }
    }

    /** Draws the text on an A4-wide page, as long as the text needs, saved as a PDF; its path, or "" when nothing was written. */
    private fun export(): String {
        if (text.isNullOrEmpty()) return ""
        return try {
            val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply { textSize = 28f }
            // Wraps at 1190 − 2·96 = 998 px, which leaves a 96 px margin on each side of the 1190
            // px page.
            val lines = StaticLayout.Builder.obtain(text, 0, text.length, paint, 1190 - 2 * 96).build()
            // The page is at least 1684 px tall, so short text still gets a full page; a layout
            // 2000 px tall gives 2000 + 192 = 2192 px.
            val page = Bitmap.createBitmap(1190, maxOf(1684, lines.height + 2 * 96), Bitmap.Config.ARGB_8888)
            Canvas(page).apply {
                drawColor(Color.WHITE)
                // Moves the origin to the top-left margin, so the layout draws inside the 96 px
                // border.
                translate(96f, 96f)
                lines.draw(this)
            }
            // The JPEG at quality 90 is embedded unchanged in the PDF through /DCTDecode, so no
            // PDF library is needed.
            val jpeg = ByteArrayOutputStream().also { page.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            val file = DGJFileUtilSup.getSaveFile(context, "$time.pdf")
            file.writeBytes(pdfOf(jpeg, page.width, page.height))
            file.absolutePath
        } catch (e: Exception) {
            ""
        }
    }

    /** A one-page PDF showing the [w]x[h] JPEG image 595 points wide. */
    private fun pdfOf(jpeg: ByteArray, w: Int, h: Int): ByteArray {
        // Page height in points keeps the image's aspect ratio: a 1190×2192 image gives
        // 2192·595/1190 = 1096, and integer division floors the result.
        val height = h * 595 / w
        // Content stream: scales the unit image to 595×height at the origin and paints XObject
        // /Im.
        val content = "q 595 0 0 $height 0 0 cm /Im Do Q".toByteArray()
        val out = ByteArrayOutputStream()
        val offsets = mutableListOf<Int>()
        // obj numbers objects 1, 2, 3… in call order and records each object's byte offset before
        // writing it. The fixed references below (2 0 R to 5 0 R) rely on that order, and the xref
        // table relies on the offsets.
        fun obj(dictionary: String, stream: ByteArray? = null) {
            offsets += out.size()
            out.write("${offsets.size} 0 obj\n$dictionary\n".toByteArray())
            stream?.let { out.write("stream\n".toByteArray() + it + "\nendstream\n".toByteArray()) }
            out.write("endobj\n".toByteArray())
        }
        out.write("%PDF-1.4\n".toByteArray())
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        obj("<< /Type /Pages /Kids [3 0 R] /Count 1 >>")
        obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 $height] /Resources << /XObject << /Im 4 0 R >> >> /Contents 5 0 R >>")
        obj("<< /Type /XObject /Subtype /Image /Width $w /Height $h /ColorSpace /DeviceRGB /BitsPerComponent 8 " +
            "/Filter /DCTDecode /Length ${jpeg.size} >>", jpeg)
        obj("<< /Length ${content.size} >>", content)
        val xref = out.size()
        // Entry 0 is the free head, followed by one 10-digit offset per object in order. /Size
        // counts all 6 entries, and startxref gives the byte offset where xref begins.
        out.write(("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n" + offsets.joinToString("") { "%010d 00000 n \n".format(it) } +
            "trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n").toByteArray())
        return out.toByteArray()
    }
}
