package app.core

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import coil.memory.MemoryCache
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Executes the load process for an image: data mapping, memory cache lookup, fetching, decoding
 * and transforming.
 */
class ImageLoaderImpl(
  val imageLoader: ImageLoaderCore,
  val requestService: RequestOptionsService,
) {

  val memoryCacheService: CacheLookupService = CacheLookupService(imageLoader, requestService)

  /**
   * Decode the fetched source with the registered decoders, trying the next one while a decoder
   * returns no result.
   */
  suspend fun decodeWithDecoders(
    fetchResult: SourceFetchResult,
    registry: LoaderComponents,
    request: ImageLoadRequest,
    data: Any,
    options: LoadOptions,
    eventListener: LoadEventListener,
  ): EngineResult {
    // Each pass builds a decoder from the next factory by index; running past the end, including
    // with no factories at all, throws instead of looping.
    var searchIndex = 0
    var decoderResult: DecodedBitmap?
    do {
      // Create the decoder.
      val decoderFactories = registry.decoderFactories
      val pair = if (searchIndex < decoderFactories.size) {
        val factory = decoderFactories[searchIndex]
        Pair(BitmapDecoder(fetchResult.source, options, factory.parallelismLock), searchIndex)
      } else {
        null
      }
      if (pair == null) {
        throw IllegalStateException("Unable to create a decoder that supports: $data")
      }
      val decoder = pair.first
      // Resume after the factory just tried, so a decoder that returned null is not retried
      // forever.
      searchIndex = pair.second + 1
      decoderResult = decoder.decode()
    } while (decoderResult == null)

    // A disk cache key is reported only when the source is a DiskCacheSource; otherwise it is
    // null.
    return EngineResult(
      drawable = decoderResult.drawable,
      isSampled = decoderResult.isSampled,
      dataSource = fetchResult.dataSource,
      diskCacheKey = (fetchResult.source as? DiskCacheSource)?.diskCacheKey
    )
  }

  /**
   * Loading an image is made up of the following steps:
   *   1.Fetch the data.
   *   2.Decode the fetched data.
   *   3.Apply transformations.
   *   4.Prepare the bitmap to be drawn.
   */
  private suspend fun loadImage(request: ImageLoadRequest, data: Any, options: LoadOptions, eventListener: LoadEventListener): EngineResult {
    var loadOptions = options
    val registry = imageLoader.components
    // This is a safety mechanism to close the source if decoding fails or another exception occurs.
    var fetchResult: FetchOutcome? = null
    // fetchResult is assigned inside the try so the finally closes the source even when decoding
    // throws; if fetch itself throws it stays null and nothing is closed.
    val decodeResult = try {
      // Hardware bitmaps are only kept when they may be created off the main thread.
      if (Build.VERSION.SDK_INT >= 26 && loadOptions.config == Bitmap.Config.HARDWARE &&
        !requestService.hardwareBitmapService.allowHardwareWorkerThread()
      ) {
        // Copied, so the caller's options stay unchanged; the downgraded config also reaches
        // applyMapping.
        loadOptions = loadOptions.copy(config = Bitmap.Config.ARGB_8888)
      }
      // Fetch the data from getting the source.
      fetchResult = fetch(registry, request, data, loadOptions, eventListener)
      // Decode the data.
      applyDecode(fetchResult, registry, request, data, loadOptions, eventListener)
    } finally {
      // Always close the source.
      (fetchResult as? SourceFetchResult)?.source?.closeQuietly()
    }

    // Transformations run after the source is closed and work only on the decoded drawable.
    val result = applyMapping(decodeResult, request, loadOptions, eventListener)
    (result.drawable as? BitmapDrawable)?.bitmap?.prepareToDraw()
    return result
  }

  /** Decode a source result on the decode dispatcher; a drawable result is used as it is. */
  private suspend fun applyDecode(
    fetchResult: FetchOutcome,
    registry: LoaderComponents,
    request: ImageLoadRequest,
    data: Any,
    options: LoadOptions,
    eventListener: LoadEventListener,
  ) =
    when (fetchResult) {
      is SourceFetchResult -> {
        // Decoding switches to the request's decode dispatcher; a drawable result skips decoding
        // entirely.
        withContext(request.decodeDispatcher) {
          decodeWithDecoders(fetchResult, registry, request, data, options, eventListener)
        }
      }

      is DrawableFetchResult -> {
        EngineResult(
          drawable = fetchResult.drawable,
          isSampled = fetchResult.isSampled,
          dataSource = fetchResult.dataSource,
          diskCacheKey = null,
        )
      }
    }

  private suspend fun applyMapping(
    fetchResult: EngineResult,
    request: ImageLoadRequest,
    options: LoadOptions,
    eventListener: LoadEventListener,
  ) = if (request.transformations.isNotEmpty()) {
    // Only transform if the drawable is a bitmap or may be converted to one.
    if (fetchResult.drawable is BitmapDrawable || request.allowConversionToBitmap) {
      // Apply the transformations.
      withContext(request.transformDispatcher) {
        applyTransformations(fetchResult, options, request, eventListener)
      }
    } else {
      // The result cannot be transformed. Skip applying transformations.
      fetchResult
    }
  } else {
    // No transformations that need to be applied.
    fetchResult
  }

  /** Fetch the data, applying custom [Fetcher]s, until one of them returns a result. */
  suspend fun fetch(
    registry: LoaderComponents,
    request: ImageLoadRequest,
    data: Any,
    options: LoadOptions,
    eventListener: LoadEventListener,
  ): FetchOutcome {
    // Each pass scans from searchIndex for the first factory whose type matches the data's runtime
    // class and whose create returns non-null.
    var searchIndex = 0
    while (true) {
      // Create the next fetcher that supports the data.
      val fetcherFactories = registry.fetcherFactories
      var pair: Pair<Fetcher, Int>? = null
      var index = searchIndex
      while (index < fetcherFactories.size) {
        val (factory, type) = fetcherFactories[index]
        // A factory registered for a supertype also matches subclasses of it.
        if (type.isAssignableFrom(data.javaClass)) {
          val fetcher = (factory as Fetcher.Factory<Any>).create(data, options)
          if (fetcher != null) {
            pair = Pair(fetcher, index)
            break
          }
        }
        index++
      }
      if (pair == null) {
        throw IllegalStateException("Unable to create a fetcher that supports: $data")
      }
      val fetcher = pair.first
      // Resume after this fetcher so one whose fetch returned null is skipped; the loop ends only
      // by returning a result or throwing.
      searchIndex = pair.second + 1

      val fetchResult = fetcher.fetch()
      if (fetchResult != null) {
        return fetchResult
      }
    }
  }

  /**
   * Returns the cached result, the freshly loaded result, or an error result; only cancellation
   * propagates.
   */
  suspend fun executeRequest(context: RequestContext): Any {
    try {
      val request = context.request
      var data = request.data
      val size = context.size
      val eventListener = context.listener

      val options = requestService.computeOptions(request, size)
      val cacheValue = options.cacheValue
      // Map the data with every mapper that supports its type.
      imageLoader.components.mappers.forEach { (mapper, type) ->
        if (type.isAssignableFrom(data::class.java)) {
          // Mappers run in registration order, each seeing the previous output, so a later mapper
          // for the mapped type also applies; null keeps the current data.
          data = (mapper as Mapper<Any, *>).map(data, options) ?: data
        }
      }

      // Check the memory cache.
      val key: MemoryCache.Key? = memoryCacheService.computeCacheKey(request, data, options, eventListener)
      // With a null key the memory cache lookup is skipped and the image is always loaded.
      val cacheResult = if (key != null) {
        memoryCacheService.getValidCachedValue(request, key, size, cacheValue)
      } else {
        null
      }
      return if (cacheResult != null) {
        // Return the value from the memory cache.
        memoryCacheService.newResult(context, request, key, cacheResult)
      } else {
        val finalData: Any = data

        // Fetch, decode and transform the image.
        withContext(request.fetcherDispatcher) {
          val result = loadImage(request, finalData, options, eventListener)
          memoryCacheService.storeResult(context, request, key, result)
        }
      }
    } catch (e: Throwable) {
      // Rethrow cancellation, otherwise return the error result.
      if (e is CancellationException) throw e
      // Any other failure, including from option computation or cache lookup, becomes an error
      // result instead of propagating.
      return requestService.errorResult(context.request, e)
    }
  }

}
