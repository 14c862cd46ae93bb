/*
 * Holds a from string together with a read-only boolean named feedId.
 */
package app.core

class SourceInfo(val from: String, val feedId: Boolean)
