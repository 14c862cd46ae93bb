/*
 * Wraps a bitmap as a resource handle that hands out BitmapDrawable objects, reports the bitmap's
 * byte size and gives the bitmap back to its store on recycle. The constructor checks all three
 * arguments for null before keeping them.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapDrawableResource implements ResourceHandle, InitializableResource {
    public final Bitmap bitmap;
    public final Resources resources;
    public final BitmapStore pool;

    public BitmapDrawableResource(Resources resources, BitmapStore bitmapPool, Bitmap bitmap) {
        Checks.checkNotNull(resources, "Argument must not be null");
        this.resources = resources;
        Checks.checkNotNull(bitmapPool, "Argument must not be null");
        this.pool = bitmapPool;
        Checks.checkNotNull(bitmap, "Argument must not be null");
        this.bitmap = bitmap;
    }

    @Override
    public final void recycle() {
        this.pool.put(this.bitmap);
    }

    @Override
    public final Class getResourceType() {
        return BitmapDrawable.class;
    }

    @Override
    public final Object get() {
        // Each call builds a new drawable around the same bitmap field, so all drawables from this
        // handle share one set of pixels.
        return new BitmapDrawable(this.resources, this.bitmap);
    }

    @Override
    public final int getSize() {
        return ImageUtils.getBitmapByteSize(this.bitmap);
    }

    @Override
    public final void initialize() {
        // Asks the platform to prepare the bitmap for drawing before its first draw.
        this.bitmap.prepareToDraw();
    }
}
