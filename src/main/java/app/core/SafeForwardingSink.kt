package app.core

import java.io.IOException

/**
 * A layer of the I/O stack that forwards all implementations to another delegate. It swallows IOExceptions thrown by
 * the delegate.
 */
internal class SafeForwardingSink : ForwardingSink {

    /**
     * Set by the first failing call and never cleared. After that, writes discard their bytes.
     */
    private var hasError = false

    // 0: flush and close are skipped after the first error; 1: they always reach the delegate
    private val mode: Int

    val onError: (io: IOException) -> Unit

    constructor(delegate: Sink, onError: (io: IOException) -> Unit) : super(delegate) {
        mode = 0
        this.onError = onError
    }

    /**
     * In this mode, flush and close still reach the delegate after an error, so every failure
     * calls onError again.
     */
    constructor(delegate: OutputSink, onError: SinkErrorCallback) : super(delegate) {
        mode = 1
        this.onError = onError
    }

    override fun write(
        source: Buffer,
        byteCount: Long
    ) {
        if (hasError) {
            // Skipping consumes byteCount from the source, so the caller sees the write as
            // complete even though nothing reaches the delegate.
            source.skip(byteCount)
        } else {
            try {
                super.write(source, byteCount)
            } catch (e: IOException) {
                hasError = true
                onError(e)
            }
        }
    }

    override fun flush() {
        if (mode != 0 || !hasError) {
            try {
                super.flush()
            } catch (e: IOException) {
                hasError = true
                onError(e)
            }
        }
    }

    override fun close() {
        if (mode != 0 || !hasError) {
            try {
                super.close()
            } catch (e: IOException) {
                hasError = true
                onError(e)
            }
        }
    }
}
