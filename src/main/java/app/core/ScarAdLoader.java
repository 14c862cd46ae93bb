/*
 * Contract for loading Unity SCAR banner, interstitial and rewarded ads. Each method takes a
 * Context, the ad metadata and the matching Unity handler. Banner loads also take the target
 * BannerView and a size.
 */
package app.core;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

public interface ScarAdLoader {
    /**
     * width and height give the requested banner size.
     */
    void loadBannerAd(Context context, BannerView bannerView, ScarAdMetadata scarAdMetadata, int width, int height, ScarBannerAdHandler scarAdHandler);

    void loadInterstitialAd(Context context, ScarAdMetadata scarAdMetadata, ScarInterstitialAdHandler scarInterstitialAdHandler);

    void loadRewardedAd(Context context, ScarAdMetadata scarAdMetadata, ScarRewardedAdHandler scarRewardedAdHandler);
}
