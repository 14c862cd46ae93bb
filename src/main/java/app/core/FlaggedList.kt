/*
 * A ChoiceSet over the given data, carrying an isFiltered flag.
 */
package app.core

class FlaggedList<T>(
  data: List<T>,
  @JvmField val isFiltered: Boolean
) : ChoiceSet<T>(data)
