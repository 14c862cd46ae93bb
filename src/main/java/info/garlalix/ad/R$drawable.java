package info.garlalix.ad;

/**
 * Drawable resource ids. The fields are static but not final, so callers read them at runtime
 * instead of inlining constants.
 */
public final class R$drawable {
  private R$drawable() {
  }

  public static int bg_ad_icon = 2131231055;
  public static int bg_ad_placeholder_button_radius_36 = 2131231408;
  public static int bg_ad_tag_gray = 2131231057;
  public static int bg_e0e0e0_radius_30 = 2131231417;
  public static int bg_native = 2131231437;
  public static int bg_native_ad_title = 2131231438;
  public static int bg_title_radius_8 = 2131231446;
  public static int ic_ad_tag = 2131231164;
  public static int native_ad_background = 2131231340;
  public static int shape_8c8e97_2dp = 2131231665;
  public static int shape_blue_button_8 = 2131231377;
  public static int shape_button_24 = 2131231667;
  public static int shape_icon_cirle = 2131231668;
  public static int shape_white_button_8 = 2131231380;
}
