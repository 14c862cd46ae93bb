package app.core

object RequestBodies {

    /**
     * Returns a new request body that transmits [s]. If [contentType] is non-null
     * and lacks a charset, this will use UTF-8.
     */
    fun toRequestBody(s: String, contentType: ContentType?): ByteArrayRequestBody {
        var contentType = contentType
        var charset = Charsets.UTF_8
        if (contentType != null) {
            val resolved = contentType.charset(null)
            if (resolved == null) {
                charset = Charsets.UTF_8
                // The charset is added to the header so that it matches the UTF-8 bytes that are
                // sent.
                contentType = ContentTypeParser.parse("$contentType; charset=utf-8")
            } else {
                charset = resolved
            }
        }
        val bytes = s.toByteArray(charset)
        return create(contentType, bytes, 0, bytes.size)
    }

    fun create(
        contentType: ContentType?,
        content: ByteArray,
        offset: Int = 0,
        byteCount: Int = content.size
    ): ByteArrayRequestBody {
        // Widened to Long so the range arithmetic cannot overflow Int.
        val size = content.size.toLong()
        val start = offset.toLong()
        val count = byteCount.toLong()
        // Reject negative values and ranges that run past the end of the array
        if ((start or count) < 0L || start > size || size - start < count) {
            throw ArrayIndexOutOfBoundsException()
        }
        // The constructor takes byteCount before offset.
        return ByteArrayRequestBody(contentType, content, byteCount, offset)
    }

    fun toRequestBody(
        content: ByteArray,
        contentType: ContentType? = null,
        offset: Int = 0,
        byteCount: Int = content.size
    ): ByteArrayRequestBody = create(contentType, content, offset, byteCount)
}
