/*
 * Single-method callback that receives a list iterator to work through.
 */
package app.core;

import java.util.ListIterator;

public interface ListIteratorConsumer
{
    void processRemaining(ListIterator iterator);
}
