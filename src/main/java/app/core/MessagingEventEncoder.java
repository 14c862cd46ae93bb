/*
 * Singleton ObjectEncoder that writes a MessagingEvent as one field named messagingClientEvent
 * with protobuf tag 1. write casts both arguments and hands the event's data to the DataEncoder,
 * which chooses how to encode the nested value.
 */
package app.core;

import java.io.IOException;
import java.util.HashMap;

public final class MessagingEventEncoder implements ObjectEncoder {
    public static final MessagingEventEncoder INSTANCE;
    public static final FieldDescriptor descriptor;

    static {
        MessagingEventEncoder messagingEventEncoder = new MessagingEventEncoder();
        INSTANCE = messagingEventEncoder;
        HashMap hashMap = DefaultConstraints.propertyMap(ProtobufField.class, new ProtobufConfig(1));
        descriptor = new FieldDescriptor("messagingClientEvent", DefaultConstraints.freeze(hashMap));
    }

    @Override // app.core.ObjectEncoder
    public final void write(Object obj, Object obj2) throws IOException {
        // Casting throws ClassCastException if the caller passes anything other than a
        // MessagingEvent and a DataEncoder.
        MessagingEvent messagingEvent = (MessagingEvent) obj;
        DataEncoder dataEncoder = (DataEncoder) obj2;
        MessagingEventData messagingEventData = messagingEvent.data;
        dataEncoder.add(descriptor, messagingEventData);
    }
}
