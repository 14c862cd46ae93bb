/*
 * Result listener for a failed composition load. Network and connection errors are logged and
 * swallowed, and any other error is rethrown as an IllegalStateException.
 */
package app.core;

import com.airbnb.lottie.LottieAnimationView;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class CompositionErrorHandler implements ResultListener {
    @Override
    public final void onResult(Object obj) {
        // The result must be a Throwable; any other object makes this cast throw
        // ClassCastException.
        Throwable th = (Throwable) obj;
        CompositionErrorHandler defaultHandler = LottieAnimationView.q;
        LottieUtilsState utilsState = LottieUtils.state;
        // Network failures are only logged; anything else is treated as a parse failure.
        if ((th instanceof SocketException) || (th instanceof ClosedChannelException) || (th instanceof InterruptedIOException) || (th instanceof ProtocolException) || (th instanceof SSLException) || (th instanceof UnknownHostException) || (th instanceof UnknownServiceException)) {
            LottieLogger.log("Unable to load composition.", th);
            return;
        }
        // The original throwable is kept as the cause, so its stack trace survives.
        throw new IllegalStateException("Unable to parse composition", th);
    }
}
