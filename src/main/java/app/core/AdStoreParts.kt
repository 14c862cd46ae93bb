package app.core

import android.util.Log

/**
 * The request callback of a chain's adapter store (AppStore's ad-loader constructor, [kind] 25):
 * what the chain's steps report their loads to (ControllerAdLoader hands it to them). Each event
 * goes on to the adapter that the store chose for the chain's load method.
 */
class ControllerRequestCallback(@JvmField val store: AppStore, @JvmField val kind: Int) : AdRequestCallback {
    private val host: AdLoaderHost?
        get() = store.secondary as? AdLoaderHost

    override fun dispatchStart(ad: Ad) {
        host?.onAdLoadStart(ad)
    }

    override fun recordEcpm(ad: Ad) {
        host?.onAdLoadSuccess(ad)
    }

    override fun dispatchLoad(ad: Ad, error: AdError2) {
        host?.onAdLoadFailure(ad, AdLoadError(ad, error.code, error.getErrorMessage()))
    }
}

/** An error of the ad SDK's bidding, logged under [tag]. */
fun Checks.logError(tag: String, message: String, error: Throwable) {
    Log.e(tag, message, error)
}

/** A line of the ad SDK's log. */
fun Checks.logInfo(message: String) {
    AdLogger.logInfo(message)
}

/**
 * AppStore's view-model lookup: the store it puts a new view model into already clears the one
 * that it replaces (ViewModelStore.put), so the replaced one that is handed back needs no more.
 */
fun BaseViewModel.clear() {
}

/**
 * Stand-in for the bidding kit's HTTP client (the bidding kits are not served), as AppStore's
 * winner notice uses it: a GET through the app's shared OkHttp client.
 */
object HttpClientProvider {
    @JvmStatic
    fun newClient(): BidHttpClient = BidHttpClient()
}

/** A GET of [url] ([kind] as the caller passes it), tried once more per [retryCount]. */
class HttpGetRequest(@JvmField val url: String, @JvmField val kind: Int) {
    @JvmField
    var retryCount = 0
}

/** The answer's HTTP status. */
class BidHttpResponse(@JvmField val statusCode: Int)

/** A request that failed: its [cause], and the answer where one came. */
class HttpRequestException(cause: Exception, @JvmField val response: BidHttpResponse?) : Exception(cause)

/** Sends requests, each within [timeout] milliseconds (none when 0). */
class BidHttpClient {
    @JvmField
    var timeout = 0

    fun execute(request: HttpGetRequest): BidHttpResponse {
        val client = com.renrafen.lib.net.NetManager.getInstance().getSharedHttpClient().newBuilder()
            .callTimeout(timeout.toLong(), java.util.concurrent.TimeUnit.MILLISECONDS)
            .build()
        var attempt = 0
        while (true) {
            try {
                client.newCall(okhttp3.Request.Builder().url(request.url).get().build()).execute().use {
                    return BidHttpResponse(it.code)
                }
            } catch (e: java.io.IOException) {
                if (attempt++ >= request.retryCount) throw HttpRequestException(e, null)
            }
        }
    }
}
