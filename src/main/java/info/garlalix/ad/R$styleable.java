package info.garlalix.ad;

public final class R$styleable {
  private R$styleable() {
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
