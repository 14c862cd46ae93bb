package app.core

/** The tasks waiting for a serial executor, in order. */
typealias SerialQueue = java.util.ArrayDeque<Runnable>
