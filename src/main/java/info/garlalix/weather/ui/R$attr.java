package info.garlalix.weather.ui;

/**
 * Attribute ids for UnitCheckView. Each value must equal the entry at the matching index in
 * R$styleable.UnitCheckView.
 */
public final class R$attr {
    public static int u_checked_bg_color = 2130969871;
    public static int u_corner_radius = 2130969872;
    public static int u_line_color = 2130969873;
    public static int u_text_color = 2130969874;
    public static int u_text_color_checked = 2130969875;
    public static int u_text_size = 2130969876;

    private R$attr() {
    }
}
