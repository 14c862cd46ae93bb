/*
 * Pairs a Coil view target with a finished load result. display passes the success drawable or the
 * error drawable to the target's i method.
 */
package app.core;

import coil.target.GenericViewTarget;

public final class ImageResultTarget implements ImageTarget {
    public final GenericViewTarget target;
    public final ImageLoadResult result;

    public ImageResultTarget(GenericViewTarget coilTarget, ImageLoadResult result) {
        this.target = coilTarget;
        this.result = result;
    }

    @Override // app.core.ImageTarget
    public final void display() {
        ImageLoadResult loadResult = this.result;
        if (loadResult instanceof ImageLoadSuccess) {
            GenericViewTarget coilTarget = this.target;
            coilTarget.i(((ImageLoadSuccess) loadResult).drawable);
            return;
        }
        // A result that is neither a success nor an error leaves the target untouched.
        if (loadResult instanceof ImageLoadError) {
            GenericViewTarget coilTarget2 = this.target;
            coilTarget2.i(((ImageLoadError) loadResult).drawable);
        }
    }
}
