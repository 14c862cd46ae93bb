/*
 * Set view over a backing map, with kind choosing the view. Kind 0 is the entry set of an
 * OrderedTreeMap, and kind 1 is its key set; for both, removals and clearing act on the tree map
 * itself. Any other kind views an IndexedArrayMap through ArrayMapIterator and relies on
 * AbstractSet for membership, removal and clearing. size reads the map's own size field, so the
 * view keeps no state of its own.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapView extends AbstractSet {
    public final int kind;
    public final Map map;

    public MapView(Map map, int i) {
        super();
        this.kind = i;
        this.map = map;
    }

    @Override
    public void clear() {
        switch (this.kind) {
            case 0:
                ((OrderedTreeMap) this.map).clear();
                return;
            case 1:
                ((OrderedTreeMap) this.map).clear();
                return;
            default:
                // Clears by removing elements one at a time through the iterator.
                super.clear();
                return;
        }
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                // An entry is present only when its key is found and the stored value matches the
                // entry's value, with two nulls counting as equal.
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                OrderedTreeMap treeMap = (OrderedTreeMap) this.map;
                Map.Entry entry = (Map.Entry) obj;
                Object entryKey = entry.getKey();
                TreeNode node = null;
                // A null key is never looked up and counts as absent. A key of an incomparable
                // type makes the lookup throw ClassCastException, which is also treated as absent.
                if (entryKey != null) {
                    try {
                        node = treeMap.find(entryKey, false);
                    } catch (ClassCastException e) {
                        node = null;
                    }
                }
                if (node != null) {
                    Object nodeValue = node.value;
                    Object value = entry.getValue();
                    if (nodeValue != value && (nodeValue == null || !nodeValue.equals(value))) {
                        node = null;
                    }
                }
                if (node != null) {
                    return true;
                }
                return false;
            case 1:
                return ((OrderedTreeMap) this.map).containsKey(obj);
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new TreeMapIterator((OrderedTreeMap) this.map, 0);
            case 1:
                return new TreeMapIterator((OrderedTreeMap) this.map, 1);
            default:
                return new ArrayMapIterator((IndexedArrayMap) this.map);
        }
    }

    @Override
    public boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                OrderedTreeMap treeMap = (OrderedTreeMap) this.map;
                Object entryKey = entry.getKey();
                TreeNode node = null;
                if (entryKey != null) {
                    try {
                        node = treeMap.find(entryKey, false);
                    } catch (ClassCastException e) {
                        node = null;
                    }
                }
                if (node != null) {
                    Object nodeValue = node.value;
                    Object value = entry.getValue();
                    if (nodeValue != value && (nodeValue == null || !nodeValue.equals(value))) {
                        node = null;
                    }
                }
                // The node is removed only when both key and value match, so an entry carrying a
                // different value leaves the map unchanged.
                if (node == null) {
                    return false;
                }
                treeMap.removeNode(node, true);
                return true;
            case 1:
                OrderedTreeMap keyTreeMap = (OrderedTreeMap) this.map;
                TreeNode keyNode = null;
                // Key removal ignores values: any node found for the key is removed, and true is
                // returned.
                if (obj != null) {
                    try {
                        keyNode = keyTreeMap.find(obj, false);
                    } catch (ClassCastException e) {
                        // a key of a foreign type is treated as absent
                    }
                }
                if (keyNode != null) {
                    keyTreeMap.removeNode(keyNode, true);
                }
                if (keyNode != null) {
                    return true;
                }
                return false;
            default:
                // Default removal scans with the iterator and removes the first equal element.
                return super.remove(obj);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return ((OrderedTreeMap) this.map).size;
            case 1:
                return ((OrderedTreeMap) this.map).size;
            default:
                return ((IndexedArrayMap) this.map).size;
        }
    }
}
