package x

import app.core.ContentRequestBody
import app.core.RequestBodies
import java.io.File
import okhttp3.MediaType as FW
import okio.BufferedSink as fe
import okio.ByteString as He

/**
 * Request body with companion factories. Each extension has a parameter-first twin for Java
 * callers.
 */
abstract class bd0 {

    companion object {

        @JvmStatic
        fun String.create(contentType: FW? = null): bd0 = RequestBodies.toRequestBody(this, contentType)

        /**
         * File and He both use ContentRequestBody and differ only in the last argument, 0 for File
         * and 1 for He.
         */
        @JvmStatic
        fun File.create(contentType: FW? = null): bd0 = ContentRequestBody(contentType, this, 0)

        @JvmStatic
        fun He.create(contentType: FW? = null): bd0 = ContentRequestBody(contentType, this, 1)

        /**
         * With no offset or byteCount the whole array is used: offset 0, byteCount size.
         */
        @JvmOverloads
        @JvmStatic
        fun ByteArray.create(
            contentType: FW? = null,
            offset: Int = 0,
            byteCount: Int = size,

            ): bd0 = create(contentType, this, offset, byteCount)

        @JvmStatic
        fun create(contentType: FW?, content: String): bd0 = RequestBodies.toRequestBody(content, contentType)

        @JvmStatic
        fun create(contentType: FW?, file: File): bd0 = file.create(contentType)

        @JvmStatic
        fun create(contentType: FW?, content: He): bd0 =
            content.create(contentType)

        @JvmOverloads
        @JvmStatic
        fun create(
            contentType: FW?,
            content: ByteArray,
            offset: Int = 0,
            byteCount: Int = content.size,
        ): bd0 = RequestBodies.create(contentType, content, offset, byteCount)
    }

    abstract fun contentType(): FW?
    abstract fun contentLength(): Long

    abstract fun writeTo(sink: fe)
    /**
     * Both flags default to false, and a subclass overrides them to report otherwise.
     */
    open val isOneShot: Boolean get() = false
    open val isDuplex: Boolean get() = false
}
