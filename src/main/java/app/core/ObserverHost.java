/*
 * Abstract host that keeps one shared atomic state reference and leaves action creation and
 * observer subscription to subclasses.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ObserverHost {
    public final AtomicReference state = new AtomicReference<>();

    public abstract LifecycleState createAction();

    public abstract void subscribe(StateObserver observer);

    public abstract void unsubscribe(StateObserver observer);
}
