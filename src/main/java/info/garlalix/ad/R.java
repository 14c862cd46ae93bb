package info.garlalix.ad;

public final class R {
    private R() {
    }

/**
 * Drawable resource ids. The fields are static but not final, so callers read them at runtime
 * instead of inlining constants.
 */
public static final class drawable {
  private drawable() {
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

/**
 * View ids used by the native ad layouts. Being non-final, they are read at runtime rather than
 * inlined.
 */
public static final class id {
  private id() {
  }

  public static int ADChoice = 2131361792;
  public static int ADIcon = 2131361793;
  public static int ADSignLabel = 2131361794;
  public static int actionButton = 2131361858;
  public static int actionClose = 2131361859;
  public static int ad_note = 2131363038;
  public static int layoutTitle = 2131363138;
  public static int mainTitle = 2131362460;
  public static int mediaParent = 2131362487;
  public static int mediaView = 2131362488;
  public static int subTitle = 2131362752;
  public static int subTitle1 = 2131363364;
  public static int subTitle2 = 2131363365;
  public static int subTitle3 = 2131363366;
  public static int view_note = 2131363411;
}

/**
 * Color resource ids. Each value must stay in step with the resource table it indexes.
 */
public static final class color {
  private color() {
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

/**
 * Attribute resource ids. Each value must match the merged resource table.
 */
public static final class attr {
  private attr() {
  }

  public static int imageRadius = 2130969171;
  public static int textColorPrimary1 = 2130969773;
  public static int textColorPrimary2 = 2130969774;
  public static int textColorPrimary3 = 2130969775;
  public static int textColorPrimary4 = 2130969776;
}

/**
 * Native ad layout ids, in default and news variants, full and small.
 */
public static final class layout {
  private layout() {
  }

  public static int layout_native_ad_default = 2131558608;
  public static int layout_native_ad_default_small = 2131558766;
  public static int layout_news_native_ad = 2131558609;
  public static int layout_news_native_ad_small = 2131558767;
}

public static final class styleable {
  private styleable() {
  }

  /**
   * Indices into RoundRectImageView: index 0 holds R$attr.imageRadius, 2130969171.
   */
  public static int RoundRectImageView_corner = 1;
  public static int RoundRectImageView_imageRadius = 0;
  public static int[] RoundRectImageView = {
    2130969171, 2130969916
  };
}
}
