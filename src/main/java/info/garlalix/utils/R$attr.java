package info.garlalix.utils;

/**
 * Holds attribute resource IDs as static fields only; the private constructor stops anyone
 * creating an instance.
 */
public final class R$attr {
    private R$attr() {
    }

    /**
     * This value must stay equal to the single entry of R$styleable.StatusBarView (both
     * 2130969915), or bgColor read through that array would refer to a different attribute.
     */
    public static int bgColor = 2130969915;
}
