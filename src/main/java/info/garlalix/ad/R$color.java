package info.garlalix.ad;

/**
 * Color resource ids. Each value must stay in step with the resource table it indexes.
 */
public final class R$color {
  private R$color() {
  }

  public static int ad_img_bg = 2131100451;
  public static int ad_title_bg = 2131100452;
  public static int black = 2131099772;
  public static int c_1070FC = 2131099800;
  public static int c_333 = 2131099801;
  public static int c_ad_subtitle_color = 2131099802;
  public static int c_e0e0e0 = 2131100512;
  public static int transparent = 2131100476;
  public static int white = 2131100477;
}
