/*
 * Registers the StorageNotLowTracker tag with WorkLogger when this object is initialized.
 */
package app.core

object StorageNotLowTags {
    const val VERSION = 0

    init {
        WorkLogger.createTag("StorageNotLowTracker")
    }
}
