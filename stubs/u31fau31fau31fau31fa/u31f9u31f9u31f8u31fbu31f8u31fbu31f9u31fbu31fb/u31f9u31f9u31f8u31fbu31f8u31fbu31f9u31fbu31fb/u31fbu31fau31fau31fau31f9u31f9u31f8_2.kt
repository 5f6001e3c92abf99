// Stand-in for the obfuscated image-compression library the photo preview imports (not served): on a
// worker thread it re-encodes the photo at a path as JPEG in the cache folder, lowering the quality until
// the file is at most [max] KB, and reports the file (or the failure) to the callback on the main thread.
// A photo of at most the ignore size (KB) is handed back as it is.
package u31fau31fau31fau31fa.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

class u31fbu31fau31fau31fau31f9u31f9u31f8_2 private constructor(private val context: Context) {
    private var path: String? = null
    private var ignoreSize = 0
    private var callback: u31f8u31fau31f8u31fbu31fbu31fbu31fa_2? = null

    /** The largest compressed file in KB; 0 keeps the first quality step. */
    var max = 0

    fun load(path: String) = apply { this.path = path }

    fun setPath(path: String) = load(path)

    fun setIgnoreSize(size: Int) = apply { ignoreSize = size }

    fun setCompressCallback(callback: u31f8u31fau31f8u31fbu31fbu31fbu31fa_2) = apply { this.callback = callback }

    fun setCallback(callback: u31f8u31fau31f8u31fbu31fbu31fbu31fa_2) = setCompressCallback(callback)

    fun start() {
        val main = Handler(context.mainLooper)
        val listener = callback
        val source = path
        listener?.onStart()
        thread {
            val result = runCatching { compress(File(source ?: throw IOException("no photo path"))) }
            main.post { result.fold({ listener?.onSuccess(it) }, { listener?.onError(it) }) }
        }
    }

    private fun compress(source: File): File {
        if (ignoreSize > 0 && source.length() <= ignoreSize * 1024L) return source
        val bitmap = BitmapFactory.decodeFile(source.path) ?: throw IOException("not an image: $source")
        val out = File(context.cacheDir, "compress_${System.nanoTime()}.jpg")
        var quality = 90
        do {
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            quality -= 10
        } while (max > 0 && out.length() > max * 1024L && quality > 0)
        bitmap.recycle()
        return out
    }

    companion object {
        @JvmStatic
        fun from(context: Context) = u31fbu31fau31fau31fau31f9u31f9u31f8_2(context)

        @JvmStatic
        fun obtain(context: Context) = from(context)
    }
}
