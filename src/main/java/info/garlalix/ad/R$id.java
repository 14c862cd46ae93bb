package info.garlalix.ad;

/**
 * View ids used by the native ad layouts. Being non-final, they are read at runtime rather than
 * inlined.
 */
public final class R$id {
  private R$id() {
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
