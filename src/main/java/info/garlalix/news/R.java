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
    /** Push and widget tag text. */
    public static int tag_attention = 0x7f130480;
    /** Push and widget tag text. */
    public static int tag_breaking = 0x7f130481;
    /** Push and widget tag text. */
    public static int tag_see_here = 0x7f130482;
    /** Push and widget tag text. */
    public static int tag_latest = 0x7f130483;
    /** Push and widget tag text. */
    public static int tag_breaking_news = 0x7f130484;
    /** Push and widget tag text. */
    public static int tag_latest_news = 0x7f130485;
    /** Push and widget tag text. */
    public static int tag_hot_news = 0x7f130486;
    /** Push and widget tag text. */
    public static int tag_today_news = 0x7f130487;
    /** Push and widget tag text. */
    public static int tag_local_news = 0x7f130488;
    /** Push and widget tag text. */
    public static int tag_hot = 0x7f130489;
    /** Push and widget tag text. */
    public static int tag_new = 0x7f13048a;
    /** Push and widget tag text. */
    public static int tag_headline = 0x7f13048b;
    /** Push and widget tag text. */
    public static int tag_breaking_no_symbol = 0x7f13048c;
  }
}
