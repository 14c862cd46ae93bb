package app.core;

import kotlin.coroutines.CoroutineContext;

/**
 * Implemented by objects that expose one coroutine context tied to them.
 */
public interface HasCoroutineContext {

    /**
     * Get the coroutine context tied to this object.
     *
     * @return a coroutine context associated with current object.
     */
    CoroutineContext getCoroutineContext();
}
