/*
 * Signals an extraction failure as an IOException. The message-and-cause constructor attaches the
 * original IOException through initCause.
 */
package app.core;

import java.io.IOException;

public class ExtractionException extends IOException {
    public ExtractionException(String str) {
        super(str);
    }

    public ExtractionException() {
    }

    public ExtractionException(String str, IOException iOException) {
        super(str);
        initCause(iOException);
    }
}
