/*
 * Loads an ad by passing the stored placer and request to ImageCallback.loadAd with 0, and returns
 * its result unchanged.
 */
package app.core

class AdRequestCoroutine(
    private val request: ImageLoadRequest,
    private val adPlacer: ImageCallback,
) {

    suspend fun invoke(): Any {

        val result = ImageCallback.loadAd(adPlacer, request, 0)

        return result
    }
}
