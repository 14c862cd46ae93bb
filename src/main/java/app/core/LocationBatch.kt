/*
 * Wraps items with an enabled flag; the default is empty and disabled.
 */
package app.core

class LocationBatch<T>(
    data: List<T>,
    @JvmField val enabled: Boolean,
) : ConferenceInfo<T>(data) {
    constructor() : this(emptyList(), false)
}
