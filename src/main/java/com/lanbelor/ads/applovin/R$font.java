package com.lanbelor.ads.applovin;

/**
 * Holds the handle for a single font resource, on the same terms as the drawable handles.
 */
public final class R$font {
  public static int roboto_medium_numbers;

  static {
    // Set once when the class is initialized. It is not final, so uses read it at run time and it
    // cannot serve as a switch case label.
    roboto_medium_numbers = 2131296262;
  }

  private R$font() {}
}
