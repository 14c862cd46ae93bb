/*
 * Platform variant that counts as enabled when the java.vendor property contains "Android";
 * initialize runs prepare and then throws, asking for setContext to be called first.
 */
package app.core;

public final class AndroidPlatform extends AndroidPlatform2 {
    static {
        TypeRegistry.register(AndroidPlatform.class);
    }

    @Override
    public final boolean isEnabled() {
        return System.getProperty("java.vendor").contains("Android");
    }

    @Override
    public final void initialize() throws InitializationException {
        prepare();
        throw new InitializationException("Context must be initialized by calling setContext");
    }
}
