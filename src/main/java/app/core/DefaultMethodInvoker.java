/*
 * Chooses per-mode behavior for invoking interface methods. Mode 0 supplies an executor-backed
 * scheduler and a default executor. Mode 1 detects interface default methods and calls them
 * through a Lookup built with a non-public constructor. Every other case defers to the base class,
 * and throwables from invocation propagate unwrapped.
 */
package app.core;

import com.lanbelor.ads.network.AmberAdApi;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

public final class DefaultMethodInvoker extends BaseMethodInvoker {
    /**
     * Fixed at construction, and each override switches on it.
     */
    public final int mode;

    public DefaultMethodInvoker(int mode) {
        this.mode = mode;
    }

    @Override
    public SchedulerFactory createScheduler(Executor executor) {
        switch (mode) {
            case 0:
                // Mode 0 requires a non-null executor; a null executor fails with AssertionError
                // instead of falling back to the base class.
                if (executor == null) {
                    throw new AssertionError();
                }
                return new ExecutorSchedulerFactory(executor);
            default:
                return super.createScheduler(executor);
        }
    }

    @Override
    public Executor defaultExecutor() {
        switch (mode) {
            case 0:
                return new CallbackExecutor(2);
            default:
                return super.defaultExecutor();
        }
    }

    @Override
    public Object invokeDefault(Method method, Object proxy, Object... args)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
                    InvocationTargetException {
        try {
            switch (mode) {
                case 1:
                    // The (Class, int) Lookup constructor is not public, so setAccessible opens it
                    // before it is instantiated for AmberAdApi.
                    Constructor<MethodHandles.Lookup> constructor =
                            MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
                    constructor.setAccessible(true);
                    // The handle is bound to the proxy so the default body runs with the proxy as
                    // receiver, and it is then invoked with the given arguments.
                    return SystemApiHelper.unreflectSuper(constructor.newInstance(AmberAdApi.class, -1), method)
                    .bindTo(proxy).invokeWithArguments(args);
                default:
                    return super.invokeDefault(method, proxy, args);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so any throwable, checked or not, leaves this method as
            // the same object; the throw keyword only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean isDefaultMethod(Method method) {
        switch (mode) {
            case 1:
                return method.isDefault();
            default:
                return super.isDefaultMethod(method);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
