/*
 * Builds the process-wide Main coroutine dispatcher once, during class initialization. It gathers
 * the available dispatcher factories and fails if none exists. It then requires the Android main
 * looper and wraps a handler for it in a DispatcherOption. Any exception thrown here fails class
 * initialization, so later uses of the class fail as well.
 */
package app.core;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final DispatcherOption MAIN_DISPATCHER;

    static {
        int i = CoroutineEnvironment.value;
        String property;
        Object candidate = null;
        try {
            // A SecurityException from a restricted property lookup is treated as the property
            // being unset.
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
            property = null;
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator it;
        try {
            // Any failure while building the factory list is rethrown as ServiceConfigurationError
            // with the same message and cause.
            it = Arrays.asList(new MainLooperDispatcherFactory[]{new MainLooperDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        Iterator factories = ((Iterable) SequenceCollectors.toList(SequenceSources.fromIterator(it))).iterator();
        if (factories.hasNext()) {
            candidate = factories.next();
            if (factories.hasNext()) {
                ((MainLooperDispatcherFactory) candidate).getClass();
                do {
                    ((MainLooperDispatcherFactory) factories.next()).getClass();
                } while (factories.hasNext());
            }
        }
        // An empty factory list leaves candidate null and ends initialization here.
        if (((MainLooperDispatcherFactory) candidate) == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        Looper mainLooper = Looper.getMainLooper();
        // If getMainLooper returns null, fail with a clear message rather than build a dispatcher
        // with no looper.
        if (mainLooper == null) {
            throw new IllegalStateException("The main looper is not available");
        }
        MAIN_DISPATCHER = new DispatcherOption(HandlerFactory.forLooper(mainLooper), false);
    }
}
