/*
 * Decodes an input into a DecodedResource in one of two ways, chosen by kind. Kind 0 treats the
 * input as a ByteBuffer and runs it through the ImageDownsampler held in delegate. Any other kind
 * treats the input as a BitmapSource and wraps its bitmap with the BitmapCache held in delegate.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class BufferBitmapDecoder implements DataDecoder {

    public final int kind;
    public final Object delegate;

    public BufferBitmapDecoder(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override
    public final boolean handles(Object obj, DecodeOptions options) {
        switch (this.kind) {
            // For kind 0, the cast requires delegate to be an ImageDownsampler; every kind accepts
            // any input.
            case 0:
                ((ImageDownsampler) this.delegate).getClass();
                return true;
            default:
                return true;
        }
    }

    @Override
    public final DecodedResource decode(Object obj, int i, int i2, DecodeOptions options) throws IOException {
        Object obj2 = this.delegate;
        switch (this.kind) {
            case 0:
                ImageDownsampler downsampler = (ImageDownsampler) obj2;
                // Wraps the buffer as a stream the downsampler can read, passing both size
                // arguments through unchanged.
                BufferInputStream stream = new BufferInputStream((ByteBuffer) obj);
                return downsampler.decode(stream, i, i2, options, ImageDownsampler.NO_CALLBACKS);
            default:
                return BitmapHolder.obtain(((BitmapSource) obj).getBitmap(), (BitmapCache) obj2);
        }
    }
}
