package com.lanbelor.ads.impl;

/**
 * The R class of the ad SDK's own module: the flow interstitial's layouts, at the ids the other ad
 * modules' R classes give them, and the views the screen looks up.
 */
public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static int _default_flow_intersitial_ad_content = 0x7f0d0009;
        public static int _default_flow_intersitial_ad_layout = 0x7f0d000a;
    }

    public static final class id {
        private id() {
        }

        public static int adContentView = 0x7f0a0740;
        public static int mFlowInterstitialAdCloseIv = 0x7f0a0741;
        public static int mFlowInterstitialAdBigImgIv = 0x7f0a0742;
        public static int mFlowInterstitialAdIconIv = 0x7f0a0743;
        public static int mFlowInterstitialAdTitleTv = 0x7f0a0744;
        public static int mFlowInterstitialAdDescTv = 0x7f0a0745;
        public static int mFlowInterstitialAdCtaTv = 0x7f0a0746;
        public static int mFlowInterstitialBgIv = 0x7f0a0747;
    }
}
