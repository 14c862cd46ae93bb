package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// kotlinx.serialization's public types under the short names that the copied serializers and
// descriptors of this package import (IntSerializer, MapSerializer, J70, SerialDescriptorBuilder).
typealias SO<T> = KSerializer<T>
typealias Ip = Decoder
typealias Uu = Encoder
typealias Lh0 = SerialDescriptor

/** The interface of descriptors that keep their element names as a set (SerialDescriptorImpl2). */
interface SerialDescriptorMarker {
    fun getElementNames(): Set<String>
}
