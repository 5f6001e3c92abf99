package com.yk.scan.housekeeper.ui.zmscan

import android.content.Context
import android.util.Base64
import com.yk.scan.housekeeper.apizm.DGJRetrofitClient
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

/**
 * Calls of the text-recognition service, made with the token [DGJOcrUtilSup.initOcr] fetched.
 * One call at a time, so answers come back in the order asked.
 */
object DGJRecognizeService {
    /**
     * One thread, so calls run one after another in the order they were made.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /** Recognises the text of the photo at [path]; [listener] gets the service's JSON on a worker thread ("" on failure). */
    fun recGeneralBasic(context: Context, path: String, listener: (String) -> Unit) {
        worker.execute {
            val result = try {
                // Before a successful start, access_token is sent empty, and the service's answer
                // is passed on as it comes.
                val url = (System.getProperty(DGJRetrofitClient.BASE_URL) + "ocr/general_basic").toHttpUrl().newBuilder()
                    .addQueryParameter("access_token", DGJOcrUtilSup.accessToken ?: "")
                    .build()
                // A missing or unreadable file throws here, and the listener then gets "".
                val image = Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
                val request = Request.Builder().url(url).post(FormBody.Builder().add("image", image).build()).build()
                DGJOcrUtilSup.client.newCall(request).execute().use { it.body?.string() ?: "" }
            } catch (e: Exception) {
                ""
            }
            // Runs on the worker thread; touching views needs a switch to the main thread first.
            listener(result)
        }
    }
}
