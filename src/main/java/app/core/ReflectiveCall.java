/*
 * Holds a static Method and calls it with two arguments, a class and an int flag, rethrowing any
 * failure unchecked; toString gives the class's name.
 */
package app.core;

import java.lang.reflect.Method;

public final class ReflectiveCall extends BundleCompat {
    public final Method method;
    public final Class returnType;

    public ReflectiveCall(Method method, Class returnType, int flags) {
        this.method = method;
        this.returnType = returnType;
        this.flags = flags;
    }

    public final int flags;

    @Override
    public final Object invoke() {
        try {
            // The null receiver requires a static method. Exceptions thrown by the method arrive
            // wrapped in InvocationTargetException and are rethrown still inside that wrapper.
            return this.method.invoke(null, this.returnType, this.flags);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final String toString() {
        return this.returnType.getName();
    }

    // Rethrows the throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
