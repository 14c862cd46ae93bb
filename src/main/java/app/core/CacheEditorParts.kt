package app.core

// The names under which MultiTaskCallable's persisting job (kind 7) reads the key/value map of a
// CacheEditor of kind 5 (see CacheEditor's kind-5 constructor).

/** The slot of the pending persisting task. */
val CacheEditor.pendingRef: Any?
    get() = written

/** The map of keys, marked while it holds changes not yet persisted. */
val CacheEditor.keyValues: Any?
    get() = entry

/** The store the map belongs to. */
val CacheEditor.data: Any?
    get() = owner

/** Whether this is the large (internal) map. */
val CacheEditor.isInternal: Boolean
    get() = closed
