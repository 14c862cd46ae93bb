/*
 * KSerializer that also exposes serializers for its child elements and its type parameters.
 */
package app.core;

import kotlinx.serialization.KSerializer;

public interface NestedSerializerDescriptor extends KSerializer {
    KSerializer[] childSerializers();

    KSerializer[] typeParametersSerializers();
}
