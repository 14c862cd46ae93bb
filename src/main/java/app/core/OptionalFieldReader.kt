/*
 * Gives an ElementMarker a callback that accepts an optional element only when valid is false,
 * then flips valid. Consecutive optional elements therefore alternate true, false, true, and a
 * non-optional element resets valid to false.
 */
@file:Suppress("OPT_IN_USAGE_ERROR")

package app.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.ElementMarker

internal class OptionalFieldReader(descriptor: SerialDescriptor) {
    var valid = false
    private val reader = ElementMarker(descriptor, this::readIfAbsent)

    private fun readIfAbsent(descriptor: SerialDescriptor, index: Int): Boolean {
        return if (!valid && descriptor.isElementOptional(index)) {
            valid = true
            true
        } else {
            valid = false
            false
        }
    }
}
