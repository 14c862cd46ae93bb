package app.core;

/**
 * Handle whose write always throws. The single shared INSTANCE is the only one created here.
 */
public final class NullOperator implements TaskHandle {
    public static final NullOperator INSTANCE = new NullOperator();

    static {
        FieldDescriptor.of("clientMetrics");
    }

    @Override
    public final void write(Object obj, Object ignored) {
        // No value is accepted: null fails with a NullPointerException, anything else with a ClassCastException.
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
