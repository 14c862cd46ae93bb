package app.core

/**
 * Immutable set of named parameters.
 */
class Parameters(
    @JvmField val entries: Map<String, Any?>,
) : Iterable<Pair<String, Any?>> {
  companion object {
    /**
     * No parameters.
     */
    @JvmField
    val EMPTY = Parameters(mapOf())
  }

  
  /**
   * Equality and the hash depend only on entries, so EMPTY equals any instance with an empty map.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Parameters) return false
    return entries == other.entries
  }

  override fun hashCode() = entries.hashCode()

  /**
   * The whole list is built before an iterator is returned. Any non-null value therefore throws as
   * soon as iterator() is called, before any pair is read.
   */
  override fun iterator(): Iterator<Pair<String, Any?>> = entries
      .map { (name, value) ->
        // Only null values are accepted; any other value fails the cast.
        if (value != null) {
          throw ClassCastException()
        }
        Pair<String, Any?>(name, null)
      }
      .iterator()

  override fun toString() = "Parameters(entries=$entries)"

}
