package info.garlalix.utils;

/**
 * Holds one view ID. Because the field is not final, callers read it at run time instead of having
 * it copied in at compile time.
 */
public final class R$id {
    private R$id() {
    }

    public static int statusBarView = 2131363363;
}
