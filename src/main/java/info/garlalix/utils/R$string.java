package info.garlalix.utils;

/**
 * String resource IDs, consecutive from 2131952208 to 2131952212; the text each one names is held
 * in the resource table, not here.
 */
public final class R$string {
    private R$string() {
    }

    public static int roboto_condensed = 2131952208;
    public static int roboto_light = 2131952209;
    public static int roboto_medium = 2131952210;
    public static int roboto_regular = 2131952211;
    public static int roboto_thin = 2131952212;
}
