/*
 * Immutable name paired with a scale and a weight.
 */
package app.core;

public final class ScaledLabel {
    public final String name;
    public final float scale;
    public final float weight;

    /**
     * The constructor takes weight before scale, the reverse of the field order.
     */
    public ScaledLabel(String name, float weight, float scale) {
        this.name = name;
        this.scale = scale;
        this.weight = weight;
    }
}
