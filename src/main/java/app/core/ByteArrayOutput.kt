package app.core

class ByteArrayOutput : PrimitiveArrayBuilder() {

    /**
     * Starts empty and grows in ensureCapacity as bytes are needed.
     */
    private var buffer: ByteArray = ByteArray(0)
    override var size: Int = 0

    override fun ensureCapacity(requiredSize: Int) {
        // Capacity 8 needing 10 grows to 16; needing 20 grows to 20.
        if (buffer.size < requiredSize) {
            // Grow to at least double the current capacity
            buffer = buffer.copyOf(requiredSize.coerceAtLeast(buffer.size * 2))
        }
    }

    /**
     * Copies only the first size bytes, dropping unused capacity.
     */
    override fun build(): Any = ByteArrayStorage(buffer.copyOf(size))
}
