/*
 * Abstract request body whose companion gives factories for String, File, ByteString and
 * ByteArray, each as an extension and as a create(contentType, content) form, all ending in
 * RequestBodies or ContentRequestBody. Subclasses supply content type, length and writeTo;
 * isOneShot and isDuplex stay false unless overridden.
 */
package x

import app.core.ContentRequestBody
import app.core.RequestBodies
import java.io.File
import okhttp3.MediaType
import okio.BufferedSink
import okio.ByteString

abstract class bd0 {

    companion object {

        @JvmStatic
        fun String.create(contentType: MediaType? = null): bd0 = RequestBodies.toRequestBody(this, contentType)

        /**
         * File and ByteString both use ContentRequestBody and differ only in the last argument, 0 for File
         * and 1 for ByteString.
         */
        @JvmStatic
        fun File.create(contentType: MediaType? = null): bd0 = ContentRequestBody(contentType, this, 0)

        @JvmStatic
        fun ByteString.create(contentType: MediaType? = null): bd0 = ContentRequestBody(contentType, this, 1)

        /**
         * Forwards to the companion create with this array, so both ByteArray forms share
         * RequestBodies.create; the defaults send the whole array.
         */
        @JvmOverloads
        @JvmStatic
        fun ByteArray.create(
            contentType: MediaType? = null,
            offset: Int = 0,
            byteCount: Int = size,

            ): bd0 = create(contentType, this, offset, byteCount)

        @JvmStatic
        fun create(contentType: MediaType?, content: String): bd0 = RequestBodies.toRequestBody(content, contentType)

        /**
         * The File and ByteString forms forward to their extensions, keeping one construction path
         * per type.
         */
        @JvmStatic
        fun create(contentType: MediaType?, file: File): bd0 = file.create(contentType)

        @JvmStatic
        fun create(contentType: MediaType?, content: ByteString): bd0 =
            content.create(contentType)

        @JvmOverloads
        @JvmStatic
        fun create(
            contentType: MediaType?,
            content: ByteArray,
            offset: Int = 0,
            byteCount: Int = content.size,
        ): bd0 = RequestBodies.create(contentType, content, offset, byteCount)
    }

    abstract fun contentType(): MediaType?
    abstract fun contentLength(): Long

    abstract fun writeTo(sink: BufferedSink)
    open val isOneShot: Boolean get() = false
    open val isDuplex: Boolean get() = false
}
