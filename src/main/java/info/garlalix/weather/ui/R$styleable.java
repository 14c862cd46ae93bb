package info.garlalix.weather.ui;

public final class R$styleable {
    /**
     * Holds the six R$attr ids in ascending order, and the index constants below must match these
     * positions. For example, index 3 gives 2130969874, u_text_color.
     */
    public static int[] UnitCheckView = {2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876};
    public static int UnitCheckView_u_checked_bg_color = 0;
    public static int UnitCheckView_u_corner_radius = 1;
    public static int UnitCheckView_u_line_color = 2;
    public static int UnitCheckView_u_text_color = 3;
    public static int UnitCheckView_u_text_color_checked = 4;
    public static int UnitCheckView_u_text_size = 5;

    private R$styleable() {
    }
}
