package info.garlalix.utils;

/**
 * Drawable resource IDs. Name order says nothing about ID order: ripple_btn_close is 2131231355,
 * ic_back_white is 2131231451 and sel_ripple_btn_positive_colorprimary is 2131231661.
 */
public final class R$drawable {
    private R$drawable() {
    }

    public static int ic_back = 2131231170;
    public static int ic_back_white = 2131231451;
    public static int ripple_btn_close = 2131231355;
    public static int ripple_btn_feedback = 2131231357;
    public static int ripple_btn_feedback_disable = 2131231358;
    public static int ripple_btn_negative = 2131231359;
    public static int ripple_btn_positive = 2131231360;
    public static int ripple_primary_color_20_50dp = 2131231364;
    public static int sel_btn_feedback = 2131231369;
    public static int sel_ripple_btn_positive = 2131231375;
    public static int sel_ripple_btn_positive_colorprimary = 2131231661;
    public static int sel_ripple_btn_positive_colorprimary_stroke = 2131231662;
    public static int sel_ripple_btn_positive_colorprimary_stroke_selector = 2131231663;
    public static int shape_btn_disable = 2131231666;
}
