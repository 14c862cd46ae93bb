/*
 * Sink wrapper whose close runs at most once per Exchange: it closes the wrapped sink, then
 * commits the exchange's editor.
 */
package app.core;

public final class SafeCloseStream extends ForwardingSink {
    public final DiskCache lock;
    public final Exchange state;

    public SafeCloseStream(DiskCache diskCache, Exchange exchange, ByteSink sink) {
        super(sink);
        this.lock = diskCache;
        this.state = exchange;
    }

    @Override
    public final void close() {
        DiskCache diskCache = this.lock;
        Exchange exchange = this.state;
        // Checking and setting done happen under the DiskCache monitor, so only the first close
        // goes on. The sink close and the commit run outside the lock, and if super.close throws,
        // the commit is skipped and done stays true.
        synchronized (diskCache) {
            if (exchange.done) {
                return;
            }
            exchange.done = true;
        }
        super.close();
        ((CacheEditor) this.state.editor).commit();
    }
}
