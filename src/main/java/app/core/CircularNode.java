/*
 * Node of a circular doubly linked list that holds an Integer.
 */
package app.core;

public final class CircularNode {
    public final Integer value;
    public CircularNode prev;
    public CircularNode next;

    public CircularNode(Integer value) {
        this.value = value;
        // A new node points to itself in both directions, forming a one-element ring.
        prev = this; next  = this;
    }
}
