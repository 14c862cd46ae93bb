package info.garlalix.utils;

/**
 * Font resource IDs, four consecutive values from 2131296264 to 2131296267 in name order.
 */
public final class R$font {
    private R$font() {
    }

    public static int inter_bold = 2131296264;
    public static int inter_medium = 2131296265;
    public static int inter_regular = 2131296266;
    public static int martel_heavy = 2131296267;
}
