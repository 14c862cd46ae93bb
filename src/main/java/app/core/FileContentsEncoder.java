/*
 * Stateless singleton that writes a file payload's filename and contents under two fixed field
 * keys. The payload must be a SimpleFilePayload and the sink a DataEncoder, or the casts throw
 * ClassCastException.
 */
package app.core;

import java.io.IOException;

public final class FileContentsEncoder implements TaskHandle {
    public static final FileContentsEncoder INSTANCE = new FileContentsEncoder();
    public static final FieldKey FILENAME_KEY = FieldKey.of("filename");
    public static final FieldKey CONTENTS_KEY = FieldKey.of("contents");

    @Override
    public final void write(Object obj, Object obj2) throws IOException {
        FilePayload payload = (FilePayload) obj;
        DataEncoder dataEncoder = (DataEncoder) obj2;
        SimpleFilePayload file = (SimpleFilePayload) payload;
        // The filename is added before the contents, each under its shared static key.
        dataEncoder.add(FILENAME_KEY, file.filename);
        dataEncoder.add(CONTENTS_KEY, file.contents);
    }
}
