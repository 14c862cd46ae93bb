package app.core


/** The load strategy that an ad chain's store chose for its load method (its loader). */
val AppStore.adapter: Any?
    get() = secondary
