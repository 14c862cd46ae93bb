package info.garlalix.ad;

/**
 * Attribute resource ids. Each value must match the merged resource table.
 */
public final class R$attr {
  private R$attr() {
  }

  public static int imageRadius = 2130969171;
  public static int textColorPrimary1 = 2130969773;
  public static int textColorPrimary2 = 2130969774;
  public static int textColorPrimary3 = 2130969775;
  public static int textColorPrimary4 = 2130969776;
}
