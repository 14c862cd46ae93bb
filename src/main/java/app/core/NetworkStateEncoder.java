/*
 * Encoder that writes a network info value as two named fields, networkType then mobileSubtype,
 * into the given field writer. One shared instance and its field keys are created once.
 */
package app.core;

import java.io.IOException;

public final class NetworkStateEncoder implements ValueEncoder {
    public static final NetworkStateEncoder INSTANCE = new NetworkStateEncoder();
    public static final EncoderField networkTypeKey = EncoderField.of("networkType");
    public static final EncoderField mobileSubtypeKey = EncoderField.of("mobileSubtype");

    @Override
    public final void write(Object obj, Object obj2) throws IOException {
        NetworkInfoData info = (NetworkInfoData) obj;
        FieldWriter writer = (FieldWriter) obj2;
        NetworkInfoValue value = (NetworkInfoValue) info;
        writer.add(networkTypeKey, value.networkType);
        writer.add(mobileSubtypeKey, value.mobileSubtype);
    }
}
