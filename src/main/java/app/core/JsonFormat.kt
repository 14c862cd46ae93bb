/*
 * Holds JSON settings, a serializer registry and a schema cache, and turns values to and from JSON
 * text. Decoding runs a streaming decoder in object mode over a lexer and then requires that the
 * whole input was consumed. Encoding borrows a char buffer from a shared pool under its lock,
 * falling back to a new 128-char array, and writes the value through CommonUtils.encodeToWriter. A
 * shared Default instance uses the empty registry.
 */
package app.core

abstract class JsonFormat(@JvmField val configuration: JsonSettings, serializersModule: SerializerRegistry) {
    @JvmField
    val serializersModule: SerializerRegistry = serializersModule

    @JvmField
    val cache: SchemaCache = SchemaCache(12)

    companion object {
        @JvmField
        val Default: DefaultJsonFormat =
            DefaultJsonFormat(JsonSettings(false, false, false, true, "    ", "type", true), EmptyRegistry.instance)
    }

    fun <T> decodeFromString(string: String, deserializer: TypeSerializer<T>): T {
        val lexer = DatabaseCallback(string)
        // The decoder reads exactly one value for the deserializer's descriptor and leaves the
        // lexer positioned after it.
        val difference = StreamingDecoder(this, JsonMode.OBJ, lexer, deserializer.descriptor, null).decodeValue(deserializer)
        // Token 10 marks the end of the input
        if (lexer.consumeNextToken() != 10) {
           // The reported character is the one just before the lexer's current position, which is
           // the first character past the decoded value.
           DatabaseCallback.fail(
                lexer,
                "Expected EOF after parsing, but had " + string[lexer.currentPosition - 1] + " instead",
                0,
                6
            )
            throw NullPointerException()
        }
        return difference
    }

    fun <T> encodeToString(serializer: TypeSerializer<T>, value: T): String {
        val result = com.facebook.appevents.q(10, false)
        var buffer: CharArray?
        // Reuse a pooled char buffer when one is available
        synchronized(CharBufferPool.lock) {
            // The pool is shared, so it is checked and popped inside the same synchronized block
            // to keep two callers from taking one buffer.
            val arrays = CharBufferPool.arrays
            val empty = arrays.isEmpty()
            buffer = null
            val pooled = (if (empty) null else arrays.removeLast()) as CharArray?
            if (pooled != null) {
                // charsTotal is reduced by the borrowed buffer's length so the pool's running
                // total matches the arrays it still holds.
                CharBufferPool.charsTotal -= pooled.size
                buffer = pooled
            }
        }
        result.d = buffer ?: CharArray(128)
        try {
            CommonUtils.encodeToWriter(
                this,
                result,
                serializer,
                value
            )
            return result.toString()
        } finally {
            // Runs whether encoding succeeds or throws.
            result.r()
        }
    }
}
