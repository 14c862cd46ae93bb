/*
 * Opens a file from an AssetManager at a given path in one of two forms chosen by kind: 0 yields a
 * ParcelFileDescriptor from openFd, and any other value yields an InputStream from open.
 * getDataClass, openResource and closeResource switch on the same kind, so the type they report,
 * open and close always agree.
 */
package app.core;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class AssetFetcher extends ResourceFetcher {
    public final int kind;

    public AssetFetcher(AssetManager resource, String path, int kind) {
        super(0, path, resource);
        this.kind = kind;
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return ParcelFileDescriptor.class;
            default:
                return InputStream.class;
        }
    }

    @Override
    public final void closeResource(Object data) throws IOException {
        // Casts by kind, so data must have come from this fetcher's openResource.
        switch (this.kind) {
            case 0:
                ((ParcelFileDescriptor) data).close();
                return;
            default:
                ((InputStream) data).close();
                return;
        }
    }

    @Override
    public final Object openResource(AssetManager manager, String path) throws IOException {
        switch (this.kind) {
            case 0:
                return manager.openFd(path).getParcelFileDescriptor();
            default:
                return manager.open(path);
        }
    }
}
