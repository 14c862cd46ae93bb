package com.renrafen.lib.protocol.impl;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * The implementations of the libraries' protocols: the class named after the protocol with
 * "Impl" (com.lanbelor.ads.test.TestManager gives TestManagerImpl), made once by its private
 * constructor; null when there is none.
 */
public final class ImplUtil {
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    private ImplUtil() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> protocol) {
        if (instances.containsKey(protocol)) {
            return (T) instances.get(protocol);
        }
        Object instance = null;
        try {
            Constructor<?> constructor = Class.forName(protocol.getName() + "Impl").getDeclaredConstructor();
            constructor.setAccessible(true);
            instance = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            instance = null;
        }
        instances.put(protocol, instance);
        return (T) instance;
    }
}
