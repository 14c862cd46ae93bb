/*
 * Fetches data for a loader in one of two modes chosen by kind. Kind 0 treats input as a Context
 * and source as a content Uri, queries the resolver for the _data column, and hands back a File
 * for that path. Any other kind treats input as a byte array and source as a BytesConverter that
 * decodes it. Results go through the FetchCallback passed to loadData, on the calling thread, and
 * cleanup and cancel do nothing in either mode.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public final class FileDataFetcher implements ResourceFetcher {
    public final int kind;
    public final Object input;
    public final Object source;
    /**
     * Projection limited to the single column that loadData reads the file path from.
     */
    public static final String[] DATA_PROJECTION = {"_data"};

    public FileDataFetcher(int kind, Object input, Object source) {
        this.kind = kind;
        this.input = input;
        this.source = source;
    }

    private final void cancelPending() {
    }

    private final void closeResources() {
    }

    private final void resetState() {
    }

    private final void clearState() {
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return File.class;
            default:
                return ((BytesConverter) this.source).getDataClass();
        }
    }

    @Override
    public final int getDataSource() {
        // Both modes report the same data source value, 1.
        switch (this.kind) {
            case 0:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public final void cleanupLoad() {
        switch (this.kind) {
            case 0:
            default:
                return;
        }
    }

    @Override
    public final void cancel() {
        switch (this.kind) {
            case 0:
            default:
                return;
        }
    }

    @Override
    public final void loadData(int i, FetchCallback callback) {
        switch (this.kind) {
            case 0:
                ContentResolver contentResolver = ((Context) this.input).getContentResolver();
                // A null cursor, an empty result and an empty path all lead to the same
                // FileNotFoundException below.
                Cursor cursor = contentResolver.query((Uri) this.source, DATA_PROJECTION, null, null, null);
                String path = null;
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // getColumnIndexOrThrow throws IllegalArgumentException if the
                            // provider returns no _data column; the finally block still closes the
                            // cursor.
                            path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                if (TextUtils.isEmpty(path)) {
                    callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + ((Uri) this.source)));
                    return;
                } else {
                    callback.onDataReady(new File(path));
                    return;
                }
            default:
                // Decoding runs on the caller's thread, and any exception decode throws propagates
                // instead of reaching onLoadFailed.
                callback.onDataReady(((BytesConverter) this.source).decode((byte[]) this.input));
                return;
        }
    }
}
