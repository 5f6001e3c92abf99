// Stand-in for the remote services behind DGJApiService, which cannot be had here: the app's own
// server (agreement config, feedback, update), which does that work from its input, and the
// recognition, text-recognition, OCR-token and translation services, which answer plainly but from
// what the request carries.
// One HTTP server on 127.0.0.1 with an ephemeral port; point the app at it with
// System.setProperty(DGJRetrofitClient.BASE_URL, server.baseUrl).
package com.yk.scan.housekeeper.standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.Collections

class DGJStandInServer {
    /** One request as a route sees it. */
    class Request(val query: Map<String, String>, private val contentType: String, val body: ByteArray) {
        /** A JSON body read as [type], or null when it is not one. */
        fun <T> json(type: Class<T>): T? = try {
            Gson().fromJson(String(body, Charsets.UTF_8), type)
        } catch (e: Exception) {
            null
        }

        /** The fields of a form-encoded body. */
        fun form(): Map<String, String> = decode(String(body, Charsets.UTF_8))

        /** The parts of a multipart body by name. */
        fun parts(): Map<String, ByteArray> {
            val boundary = contentType.substringAfter("boundary=", "").trim('"')
            if (boundary.isEmpty()) return emptyMap()
            return String(body, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
                val name = Regex("name=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1)
                name?.to(part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
            }.toMap()
        }
    }

    /** Feedback texts the server has taken, in order. */
    val feedbacks: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** The newest version the update check reports. */
    var latestVersionCode = 2

    private val routes = mutableMapOf<String, (Request) -> Any?>()
    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Adds or replaces the answer for [path]; the handler's value is sent as JSON. */
    fun route(path: String, handler: (Request) -> Any?) {
        routes[path] = handler
    }

    init {
        // The app's own server: {code, message, data}, code 200 when it takes the request.
        route("/app/agreement") {
            val links = mapOf(1 to "privacy", 2 to "user", 7 to "sdk_list", 8 to "detailed_list")
            ok(links.map { (type, name) -> mapOf("protocolType" to type, "protocolUrl" to "${baseUrl}agreement/$name.html") })
        }
        route("/app/feedback") { request ->
            val content = request.json(Map::class.java)?.get("content") as? String
            if (content.isNullOrBlank()) fail(400, "feedback content is empty")
            else {
                feedbacks.add(content)
                ok("反馈已收到(${feedbacks.size})")
            }
        }
        route("/app/update") { request ->
            val versionCode = (request.json(Map::class.java)?.get("versionCode") as? Number)?.toInt()
            if (versionCode == null) fail(400, "versionCode is missing")
            else ok(mapOf("versionCode" to latestVersionCode, "update" to (versionCode < latestVersionCode)))
        }

        // Recognition: query access_token, form field image (Base64 of the photo).
        route("/ocr/business_license") { recognize(it) { mark ->
            val name = "企业-$mark"
            mapOf("result" to mapOf("businessindex" to mapOf("corporateName" to name)),
                "words_result" to mapOf("单位名称" to mapOf("words" to name)))
        } }
        route("/ocr/landmark") { recognize(it) { mark -> mapOf("result" to mapOf("landmark" to "地标-$mark")) } }
        route("/ocr/seal") { recognize(it) { mark -> mapOf("result" to mapOf("name" to "印章-$mark")) } }
        route("/ocr/red_wine") { recognize(it) { mark -> mapOf("result" to mapOf("name" to "红酒-$mark")) } }
        route("/ocr/stretch_restore") { recognize(it) { _ -> mapOf("image" to it.form()["image"]) } }
        // Text recognition: one line of words per photo, read from the image's mark.
        route("/ocr/general_basic") { recognize(it) { mark ->
            mapOf("words_result_num" to 1, "words_result" to listOf(mapOf("words" to "文字-$mark")))
        } }

        // OCR auth: the account keys (query client_id, client_secret) give the token derived from them.
        route("/oauth/token") { request ->
            val ak = request.query["client_id"]
            val sk = request.query["client_secret"]
            if (ak.isNullOrEmpty() || sk.isNullOrEmpty()) mapOf("error" to "invalid_client", "error_description" to "unknown client id")
            else mapOf("access_token" to token(ak, sk), "expires_in" to 2592000)
        }

        // Translation: query access_token, multipart with the image part; code 0 when it succeeds,
        // with the translated text read from the image's mark.
        route("/translation") { request ->
            val image = request.parts()["image"]
            when {
                request.query["access_token"].isNullOrEmpty() -> mapOf("code" to 110, "message" to "access token invalid")
                image == null -> mapOf("code" to 69001, "message" to "image part is missing")
                image.isEmpty() -> mapOf("code" to 0, "message" to "no text found")
                else -> mapOf("code" to 0, "message" to "success", "data" to mapOf("image" to mark(image),
                    "from" to request.parts()["from"]?.toString(Charsets.UTF_8), "to" to request.parts()["to"]?.toString(Charsets.UTF_8),
                    "text" to "译文-${mark(image)}"))
            }
        }
    }

    fun start(): DGJStandInServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange -> answer(exchange) }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    private fun answer(exchange: HttpExchange) {
        try {
            val handler = routes[exchange.requestURI.path]
            val request = Request(decode(exchange.requestURI.rawQuery ?: ""),
                exchange.requestHeaders.getFirst("Content-Type") ?: "", exchange.requestBody.readBytes())
            val bytes = Gson().toJson(handler?.invoke(request)).toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(if (handler == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    private fun ok(data: Any?) = mapOf("code" to 200, "message" to "success", "data" to data)
    private fun fail(code: Int, message: String) = mapOf("code" to code, "message" to message)

    /** A recognition answer built from the image's mark, or the service's error when token or image is missing. */
    private fun recognize(request: Request, answer: (String) -> Any?): Any? {
        val image = request.form()["image"]?.let { runCatching { Base64.getDecoder().decode(it) }.getOrNull() }
        return when {
            request.query["access_token"].isNullOrEmpty() -> mapOf("error_code" to 110, "error_msg" to "Access token invalid")
            image == null || image.isEmpty() -> mapOf("error_code" to 216101, "error_msg" to "image is missing")
            else -> answer(mark(image))
        }
    }

    companion object {
        /** The first eight hex digits of the SHA-1 of [bytes]: what the recognition answers derive from. */
        fun mark(bytes: ByteArray) = MessageDigest.getInstance("SHA-1").digest(bytes)
            .joinToString("") { "%02x".format(it) }.take(8)

        /** The access token the auth route gives for the keys [ak] and [sk]. */
        fun token(ak: String, sk: String) = "24.${mark("$ak:$sk".toByteArray())}"

        private fun decode(text: String) = text.split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
    }
}
