package com.renrafen.lib.net

import android.content.Context
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The app's HTTP client over one shared OkHttpClient. The secure mode (signing and encryption,
 * see [SecurityController]) is left off: every request goes out as plain HTTP.
 *
 * Host setting: when the system property `newsradar.server` holds a base URL (for example
 * `http://127.0.0.1:8089`), every request to one of the app's own hosts goes to that server
 * instead, with the same path and query.
 */
class NetManager private constructor() {

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15L, TimeUnit.SECONDS)
        .readTimeout(15L, TimeUnit.SECONDS)
        .build()

    fun getSharedHttpClient(): OkHttpClient = client

    /**
     * Blocks until the response is read. Returns the body of a successful response, or "" when
     * the request fails or the server answers with an error status. secure is not used (the secure
     * mode is off) and neither is cache (the client keeps no HTTP cache).
     */
    fun requestSync(
        context: Context?,
        url: String,
        method: Method,
        headers: Headers?,
        params: Map<String, String>?,
        secure: Boolean,
        cache: Boolean
    ): String {
        return try {
            client.newCall(buildRequest(url, method, headers, params.orEmpty())).execute().use { bodyOf(it) }
        } catch (e: IOException) {
            ""
        } catch (e: IllegalArgumentException) {
            ""
        }
    }

    /**
     * Sends the request on OkHttp's dispatcher and reports the body (or the failure) to listener.
     */
    fun fastRequestStringAsync(
        context: Context?,
        url: String,
        method: Method,
        headers: Headers?,
        params: Params?,
        listener: RequestListener?
    ) {
        val request = try {
            buildRequest(url, method, headers, params?.values.orEmpty())
        } catch (e: IllegalArgumentException) {
            listener?.onFailure(e)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onFailure(e)
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { bodyOf(it) }
                if (body.isEmpty()) {
                    listener?.onFailure(IOException("HTTP " + response.code + " for " + call.request().url))
                } else {
                    listener?.onSuccess(body)
                }
            }
        })
    }

    private fun bodyOf(response: Response): String =
        if (response.isSuccessful) response.body?.string().orEmpty() else ""

    private fun buildRequest(url: String, method: Method, headers: Headers?, params: Map<String, String>): Request {
        val target = redirect(url.toHttpUrl())
        val builder = Request.Builder()
        headers?.entries?.forEach { (name, value) -> builder.addHeader(name, value) }
        if (method == Method.POST) {
            val form = FormBody.Builder()
            params.forEach { (name, value) -> form.add(name, value) }
            builder.url(target).post(form.build())
        } else {
            val withQuery = target.newBuilder()
            params.forEach { (name, value) -> withQuery.addQueryParameter(name, value) }
            builder.url(withQuery.build())
        }
        return builder.build()
    }

    companion object {
        const val SERVER_PROPERTY = "newsradar.server"

        /** The hosts of the app's own backends. */
        private val OWN_HOSTS = setOf("api.forecast.example")

        @Volatile
        private var instance: NetManager? = null

        @Volatile
        var customDns = false
            private set

        @JvmStatic
        fun getInstance(): NetManager =
            instance ?: synchronized(this) { instance ?: NetManager().also { instance = it } }

        /**
         * Records whether lookups should go through the app's own DNS servers (DNSServer).
         */
        @JvmStatic
        fun useCustomDns(use: Boolean) {
            customDns = use
        }

        /**
         * The url with the host of the setting in place of an own host; other urls unchanged.
         */
        @JvmStatic
        fun redirect(url: HttpUrl): HttpUrl {
            val server = System.getProperty(SERVER_PROPERTY)?.toHttpUrlOrNull()
            if (server == null || url.host !in OWN_HOSTS) {
                return url
            }
            return url.newBuilder()
                .scheme(server.scheme)
                .host(server.host)
                .port(server.port)
                .encodedPath(server.encodedPath.trimEnd('/') + url.encodedPath)
                .build()
        }
    }
}
