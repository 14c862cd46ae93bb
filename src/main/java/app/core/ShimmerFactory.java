/*
 * Shimmer configuration subclass built with base argument 2. Its createAnimator returns a linear
 * effect for variant 0 and a radial one for any other variant.
 */
package app.core;

public final class ShimmerFactory extends com.facebook.shimmer.b {
    public final int variant;

    public ShimmerFactory(int variant) {
        super(2);
        this.variant = variant;
    }

    public final ShimmerEffect createAnimator() {
        switch (this.variant) {
            case 0:
                return new LinearShimmer(this);
            default:
                return new RadialShimmer(this);
        }
    }
}
