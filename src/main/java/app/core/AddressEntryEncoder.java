/*
 * Writes an AddressEntry into a DataEncoder as three named fields, name, code and address, through
 * the shared INSTANCE and the static field descriptors.
 */
package app.core;

import java.io.IOException;

public final class AddressEntryEncoder implements Encoder {
    public static final AddressEntryEncoder INSTANCE = new AddressEntryEncoder();
    public static final FieldDescriptor NAME_KEY = FieldDescriptor.of("name");
    public static final FieldDescriptor CODE_KEY = FieldDescriptor.of("code");
    public static final FieldDescriptor ADDRESS_KEY = FieldDescriptor.of("address");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        AddressEntry addressEntry = (AddressEntry) value;
        DataEncoder objectEncoderContext = (DataEncoder) context;
        // The entry is read as a PlaceRecord, so any other AddressEntry throws ClassCastException.
        // The address is written with addValue, while the other two fields use add.
        final PlaceRecord encodedAddress = (PlaceRecord)addressEntry;
        objectEncoderContext.add(NAME_KEY, encodedAddress.name);
        objectEncoderContext.add(CODE_KEY, encodedAddress.code);
        objectEncoderContext.addValue(ADDRESS_KEY, encodedAddress.address);
    }
}
