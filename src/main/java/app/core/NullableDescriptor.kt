/*
 * Presents a serial descriptor as its nullable form. It delegates everything to the original
 * except the name, which gains a trailing question mark, and isNullable, which is always true.
 */
package app.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

@OptIn(ExperimentalSerializationApi::class)
data class NullableDescriptor(val original: SerialDescriptor) : SerialDescriptor by original, SerialNamesHolder {
    override val serialName: String = original.serialName + "?"
    override val isNullable: Boolean = true
    override val serialNames: Set<String> = DrawableLoader.cachedSerialNames(original)

    /**
     * Scaling by 31 keeps the hash apart from the original's, yet stays consistent with data-class
     * equality on original.
     */
    override fun hashCode() = original.hashCode() * 31

    override fun toString() = "$original?"
}
