/*
 * Defines an asynchronous DNS resolver and a blocking wrapper over it. resolveBlocking waits on
 * the future from resolveAsync for at most timeout(). It turns every failure into an IOException,
 * thrown without a throws clause through sneakyThrow.
 */
package app.core;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Interface for performing DNS lookups.
 *
 */
public interface DnsResolver {
    /**
     * Sends the given query and waits up to {@link #timeout()} for the answer.
     *
     * @param spec query to resolve
     */
    default DnsMessage resolveBlocking(DnsMessage spec) {
        // timeout() is cut to whole milliseconds; a zero timeout fails at once unless the answer
        // is already complete.
        try {
            return (DnsMessage) resolveAsync(spec)
                    .toCompletableFuture()
                    .get(
                            timeout().toMillis(),
                            TimeUnit.MILLISECONDS);

        } catch (InterruptedException ie) {
            // Restores the interrupt flag so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
            throw sneakyThrow(new IOException(ie));
        } catch (ExecutionException ex) {
            // An IOException cause is rethrown as it is; any other cause is wrapped in a new
            // IOException.
            throw sneakyThrow(ex.getCause() instanceof IOException
                    ? (IOException) ex.getCause()
                    : new IOException(ex.getCause()));
        } catch (TimeoutException ex) {
            // The message names the queried name, its record type as text and the message id.
            throw sneakyThrow(new IOException(
                    "Timed out while trying to resolve "
                            + spec.getQuestion().name
                            + "/"
                            + RecordTypes.names.toText(spec.getQuestion().type)
                            + ", id="
                            + spec.header.id,
                    ex));
        }
    }

    CompletionStage resolveAsync(DnsMessage hostSpec);

    CompletionStage resolveAsyncOn(DnsMessage hostSpec, ForkJoinPool forkJoinPool);

    Duration timeout();

    /** Throws the given exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at call sites, so a checked exception gets past the
        // compiler. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
