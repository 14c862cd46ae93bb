/*
 * Holds one raw, untyped ConcurrentHashMap in a public final field.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class AdCacheHolder {
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
}
