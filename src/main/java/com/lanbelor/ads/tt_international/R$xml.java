package com.lanbelor.ads.tt_international;

/**
 * These are XML resource IDs under the 0x7f16 prefix. They follow the same non-final,
 * run-time-read rule as the string IDs.
 */
public final class R$xml {
  public static int _lib_ads_network_security_config = 0x7f160000;

  /**
   * Entries 0x0001 and 0x0002 are skipped, so IDs here are not sequential.
   */
  public static int image_share_filepaths = 0x7f160003;

  private R$xml() {}
}
