/*
 * Unchecked exception that carries a message and, optionally, the cause behind it.
 */
package app.core;

public final class AppException extends RuntimeException {
    public AppException(String str) {
        super(str);
    }

    public AppException(String str, Throwable th) {
        super(str, th);
    }
}
