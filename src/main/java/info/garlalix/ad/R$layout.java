package info.garlalix.ad;

/**
 * Native ad layout ids, in default and news variants, full and small.
 */
public final class R$layout {
  private R$layout() {
  }

  public static int layout_native_ad_default = 2131558608;
  public static int layout_native_ad_default_small = 2131558766;
  public static int layout_news_native_ad = 2131558609;
  public static int layout_news_native_ad_small = 2131558767;
}
