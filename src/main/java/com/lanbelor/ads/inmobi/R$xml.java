package com.lanbelor.ads.inmobi;

/**
 * Integer IDs of XML resources, read through Resources.getXml.
 */
public final class R$xml {
    public static int _lib_ads_network_security_config = 2132148224;
    public static int image_share_filepaths = 2132148227;

    private R$xml() {}
}
