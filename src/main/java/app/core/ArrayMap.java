/*
 * Extends SimpleArrayMap into a java.util.Map by adding entry, key and value views plus bulk
 * operations. Each view is created on first request and cached in a field, so later calls return
 * the same view object. Storage comes from the parent: keys and values sit interleaved in array,
 * and count gives the number of pairs.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends SimpleArrayMap implements Map {
    public MapView entrySetCache;
    public KeySetView keySetCache;
    public ValuesView valuesCollection;

    public ArrayMap() {
    }

    @Override
    public final Set entrySet() {
        MapView entrySet = this.entrySetCache;
        if (entrySet != null) {
            return entrySet;
        }
        MapView newEntrySet = new MapView(this, 2);
        this.entrySetCache = newEntrySet;
        return newEntrySet;
    }

    @Override
    public final Set keySet() {
        KeySetView keySet = this.keySetCache;
        if (keySet != null) {
            return keySet;
        }
        KeySetView newKeySet = new KeySetView(this);
        this.keySetCache = newKeySet;
        return newKeySet;
    }

    /**
     * Scans from the last index down, so removeAt never shifts a pair that is still to be visited.
     * It returns true when any pair was removed, by comparing count before and after.
     */
    public final boolean retainAll(Collection collection) {
        int size = this.count;
        for (int index = size - 1; index >= 0; index--) {
            if (!collection.contains(keyAt(index))) {
                removeAt(index);
            }
        }
        return size != this.count;
    }

    /**
     * Offset 0 copies keys and offset 1 copies values; for example, with 3 pairs and offset 1 it
     * reads array slots 1, 3 and 5. A too-small array is replaced by a new one of the same
     * component type, and a larger array gets a null right after the last element.
     */
    public final Object[] toArrayWithOffset(int offset, Object[] objArr) {
        int size = this.count;
        if (objArr.length < size) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), size);
        }
        int index = 0;
        int arrayIndex = offset;
        // Keys and values are interleaved, so every second slot is read
        while (index < size) {
            objArr[index] = this.array[arrayIndex];
            index++;
            arrayIndex += 2;
        }
        if (objArr.length > size) {
            objArr[size] = null;
        }
        return objArr;
    }

    @Override
    public final void putAll(Map map) {
        // Grows storage once for the case where no keys overlap, instead of growing repeatedly
        // during the puts.
        ensureCapacity(map.size() + this.count);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        ValuesView values = this.valuesCollection;
        if (values != null) {
            return values;
        }
        ValuesView newValues = new ValuesView(this);
        this.valuesCollection = newValues;
        return newValues;
    }

    public ArrayMap(int capacity) {
    }

    public ArrayMap(int capacity, int flags) {
        super(capacity);
    }

    public ArrayMap(SimpleArrayMap map) {
        super(map);
    }
}
