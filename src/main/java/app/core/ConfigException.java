/*
 * Configuration error with an optional cause, both passed straight to BaseException2.
 */
package app.core;

public final class ConfigException extends BaseException2 {
    public ConfigException(final String message) {
        super(message);
    }

    public ConfigException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
