/*
 * Applies a wrapped bitmap Transformation to a GIF resource through its first frame. The frame is
 * wrapped in a pooled BitmapResource and passed through the wrapped transformation. The result is
 * stored back as the first frame, and the transformation is applied to the request builder of the
 * frame loader. The same resource object is returned, changed in place. equals, hashCode and the
 * disk cache key all delegate to the wrapped transformation, so wrappers of equal transformations
 * compare and cache alike.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class BitmapTransformWrapper implements Transformation {
    public final Transformation wrapped;

    public BitmapTransformWrapper(final Transformation transformation) {
        Checks.checkNotNull(transformation, "Argument must not be null");
        this.wrapped = transformation;
    }

    @Override
    public final Resource transform(final Context context, final Resource resource, final int n, final int n2) {
        // The resource must hold a GifDrawable whose frame loader is a GifState; otherwise the
        // casts throw ClassCastException.
        final GifDrawable gifDrawable = (GifDrawable)resource.get();
        final BitmapPool bitmapPool = com.bumptech.glide.a.b(context).b;
        Bitmap bitmap = ((GifState)gifDrawable.state.frameLoader).firstFrame;
        final BitmapResource bitmapResource = new BitmapResource(bitmap, bitmapPool);
        final Transformation transformation = this.wrapped;
        final Resource transformed = transformation.transform(context, bitmapResource, n, n2);
        // The temporary resource is recycled only when the transformation returned a different
        // one. If it returned this one, its bitmap becomes the stored first frame and must stay
        // out of the pool.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        bitmap = (Bitmap)transformed.get();
        final GifState gifState = (GifState)gifDrawable.state.frameLoader;
        gifState.getClass();
        Checks.checkNotNull(bitmap, "Argument must not be null");
        gifState.firstFrame = bitmap;
        RequestBuilder requestBuilder = gifState.requestBuilder;
        requestBuilder.apply(new RequestOptions().applyTransform(transformation));
        gifState.requestBuilder = requestBuilder;
        return resource;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof BitmapTransformWrapper) {
            return this.wrapped.equals(((BitmapTransformWrapper)o).wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }

    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }
}
