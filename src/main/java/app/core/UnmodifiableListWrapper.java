/*
 * Read-only List over a caller's list: the constructor wraps it with Collections.unmodifiableList,
 * and every List method forwards to that wrapper. Reads see later changes made through the
 * original list, because the wrapper is a view. Each mutating method here throws
 * UnsupportedOperationException from the delegate. RandomAccess is declared whatever the
 * underlying list type is.
 */
package app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableListWrapper<T> implements List<T>, RandomAccess {
    public final List<T> delegate;

    public UnmodifiableListWrapper(List<T> list) {
        // Only the view is kept, and the caller still holds the original list and can change it.
        this.delegate = Collections.unmodifiableList(list);
    }

    @Override // java.util.List
    public void add(int i, T t) {
        // Throws UnsupportedOperationException from the unmodifiable delegate. The other add,
        // addAll, clear, remove, removeAll, retainAll and set methods behave the same way.
        this.delegate.add(i, t);
    }

    @Override // java.util.Collection, java.util.List
    public boolean add(T t) {
        return this.delegate.add(t);
    }

    @Override // java.util.List
    public boolean addAll(int i, Collection<? extends T> collection) {
        return this.delegate.addAll(i, collection);
    }

    @Override // java.util.Collection, java.util.List
    public boolean addAll(Collection<? extends T> collection) {
        return this.delegate.addAll(collection);
    }

    @Override // java.util.Collection, java.util.List
    public void clear() {
        this.delegate.clear();
    }

    @Override // java.util.Collection, java.util.List
    public boolean contains(Object obj) {
        return this.delegate.contains(obj);
    }

    @Override // java.util.Collection, java.util.List
    public boolean containsAll(Collection<?> collection) {
        return this.delegate.containsAll(collection);
    }

    @Override // java.util.Collection, java.util.List
    public boolean equals(Object obj) {
        // equals and hashCode follow the List rules through the delegate, so this wrapper equals
        // any list with the same elements in the same order.
        return this.delegate.equals(obj);
    }

    @Override // java.util.List
    public T get(int i) {
        return this.delegate.get(i);
    }

    @Override // java.util.Collection, java.util.List
    public int hashCode() {
        return this.delegate.hashCode();
    }

    @Override // java.util.List
    public int indexOf(Object obj) {
        return this.delegate.indexOf(obj);
    }

    @Override // java.util.Collection, java.util.List
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override // java.util.List, java.util.Collection, java.lang.Iterable
    public Iterator<T> iterator() {
        // Iterators come from the delegate, so calling remove on them also throws. The same holds
        // for remove, set and add on the list iterators.
        return this.delegate.iterator();
    }

    @Override // java.util.List
    public int lastIndexOf(Object obj) {
        return this.delegate.lastIndexOf(obj);
    }

    @Override // java.util.List
    public ListIterator<T> listIterator() {
        return this.delegate.listIterator();
    }

    @Override // java.util.List
    public T remove(int i) {
        return this.delegate.remove(i);
    }

    @Override // java.util.Collection, java.util.List
    public boolean remove(Object obj) {
        return this.delegate.remove(obj);
    }

    @Override // java.util.Collection, java.util.List
    public boolean removeAll(Collection<?> collection) {
        return this.delegate.removeAll(collection);
    }

    @Override // java.util.Collection, java.util.List
    public boolean retainAll(Collection<?> collection) {
        return this.delegate.retainAll(collection);
    }

    @Override // java.util.List
    public T set(int i, T t) {
        return this.delegate.set(i, t);
    }

    @Override // java.util.Collection, java.util.List
    public int size() {
        return this.delegate.size();
    }

    @Override // java.util.List
    public List<T> subList(int i, int i2) {
        // The sublist is a read-only view of the same range. For example, subList(1, 3) on a
        // five-element list covers indexes 1 and 2.
        return this.delegate.subList(i, i2);
    }

    @Override // java.util.Collection, java.util.List
    public Object[] toArray() {
        return this.delegate.toArray();
    }

    @Override // java.util.List
    public ListIterator<T> listIterator(int i) {
        return this.delegate.listIterator(i);
    }

    @Override // java.util.Collection, java.util.List
    public <E> E[] toArray(E[] tArr) {
        // Follows the toArray contract: an array that is large enough is filled, and otherwise a
        // new array of the same component type is allocated.
        return this.delegate.toArray(tArr);
    }
}
