/*
 * Exception type whose three constructors pass a message, a cause, or both straight to
 * BaseException3.
 */
package app.core;

public final class FailureException extends BaseException3 {
    private static final long serialVersionUID = 1L;

    public FailureException(String message) {
        super(message);
    }

    public FailureException(String message, Throwable theroot) {
        super(message, theroot);
    }

    public FailureException(Throwable theRoot) {
        super(theRoot);
    }
}
