/*
 * Creates a source fetcher for a model according to the fixed type code. Each code casts the model
 * to one concrete class, so a mismatched model throws ClassCastException. The Uri cases return
 * null unless the Uri is an asset Uri or has the "content" or "android.resource" scheme.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer

class DataFetcherFactory<T : Any>(@JvmField val type: Int) : SourceFetcherFactory<T> {
    override fun create(model: T, options: FetchOptions): SourceFetcher<T>? = when (type) {
        // Yields null for non-asset Uris, so no fetcher is made for them.
        0 -> UriUtils.isAssetUri(model as Uri).takeIf { it }?.let { UriSourceFetcher(model, options, 0) }
        1 -> MemorySourceFetcher(model as Bitmap, options, 0)
        2 -> MemorySourceFetcher(model as ByteBuffer, options, 1)
        3 -> (model as Uri).scheme.takeIf { it == "content" }?.let { UriSourceFetcher(model, options, 1) }
        4 -> MemorySourceFetcher(model as Drawable, options, 2)
        5 -> LocalFileSource(model as File)
        else -> (model as Uri).scheme.takeIf { it == "android.resource" }?.let { UriSourceFetcher(model, options, 2) }
    } as SourceFetcher<T>?
}
