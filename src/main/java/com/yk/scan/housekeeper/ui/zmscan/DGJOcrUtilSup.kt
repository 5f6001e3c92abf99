package com.yk.scan.housekeeper.ui.zmscan

import android.content.Context
import android.os.Handler
import com.google.gson.Gson
import com.yk.scan.housekeeper.apizm.DGJRetrofitClient
import com.yk.scan.housekeeper.util.MmkvUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Starts the text-recognition service: asks its auth route for an access token with the account keys the
 * splash stored (`baidu_ak`, `baidu_sk`) and keeps it for [DGJRecognizeService].
 */
object DGJOcrUtilSup {
    interface TokenListener {
        fun onResult(token: String?)
    }

    interface InitListener {
        fun onResult(isSuccess: Boolean?)
    }

    private class TokenAnswer(val access_token: String?)

    /** The token of the last successful start. */
    @Volatile
    var accessToken: String? = null
        private set

    /**
     * Shared with DGJRecognizeService, so recognition calls reuse this client's connection pool.
     */
    val client = OkHttpClient()

    /** Fetches a token; both listeners hear the outcome on the main thread (a null token: no start). */
    fun initOcr(context: Context, initListener: InitListener?, tokenListener: TokenListener?) {
        val main = Handler(context.mainLooper)
        // The token is stored before the listeners run. Only a non-empty token replaces it, so a
        // failed start keeps the previous one.
        fun deliver(token: String?) = main.post {
            if (!token.isNullOrEmpty()) accessToken = token
            tokenListener?.onResult(token)
            initListener?.onResult(!token.isNullOrEmpty())
        }
        try {
            // With the base-URL property unset, the text is "nulloauth/token". toHttpUrl rejects
            // it with IllegalArgumentException, which becomes a failed start below.
            val url = (System.getProperty(DGJRetrofitClient.BASE_URL) + "oauth/token").toHttpUrl().newBuilder()
                .addQueryParameter("grant_type", "client_credentials")
                .addQueryParameter("client_id", MmkvUtil.getString("baidu_ak") ?: "")
                .addQueryParameter("client_secret", MmkvUtil.getString("baidu_sk") ?: "")
                .build()
            client.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    deliver(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response even when reading the body throws.
                    val body = response.use { it.body?.string() }
                    // A body that is not JSON, or that has no access_token, gives null and counts
                    // as a failed start.
                    deliver(runCatching { Gson().fromJson(body, TokenAnswer::class.java)?.access_token }.getOrNull())
                }
            })
        } catch (e: IllegalArgumentException) {
            deliver(null)
        }
    }
}
