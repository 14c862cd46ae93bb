package info.garlalix.news;

/**
 * The R class of the news library, with the one id its code here reads. The string zip_pwd3 (the
 * key of the encrypted source seed) is not among the project's resources, so its id is 0, which
 * names no resource.
 */
public final class R {
  private R() {}

  public static final class string {
    public static int zip_pwd3 = 0;
  }
}
