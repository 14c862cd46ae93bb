/*
 * Builds, when the class loads, a fixed registry that maps three classes to their encoder
 * singletons, with RadarUtils.pool as the fallback encoder. It exposes the result as
 * TYPE_REGISTRY. Both maps are copied into new HashMaps before they are handed to CachedTask.
 */
package app.core;

import java.util.HashMap;

public abstract class ConverterRegistry {
    public static final CachedTask TYPE_REGISTRY;

    static {
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        FallbackEncoder fallbackEncoder = RadarUtils.pool;
        hashMap.put(ConverterRegistry.class, ConverterRegistryEncoder.INSTANCE);
        hashMap2.remove(ConverterRegistry.class);
        hashMap.put(MessagingEvent.class, MessagingEventEncoder.INSTANCE);
        hashMap2.remove(MessagingEvent.class);
        hashMap.put(MessagingEventData.class, MessagingEventDataEncoder.INSTANCE);
        hashMap2.remove(MessagingEventData.class);
        TYPE_REGISTRY = new CachedTask(new HashMap(hashMap), new HashMap(hashMap2), fallbackEncoder);
    }
}
