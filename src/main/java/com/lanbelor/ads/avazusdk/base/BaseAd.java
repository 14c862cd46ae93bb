package com.lanbelor.ads.avazusdk.base;

import android.content.Context;

/**
 * Base of the built-in SDK's ads (InterstitialAd, NativeAd): built from the context, the app id and
 * the placement id, each loads, is destroyed and reports to an AdListener.
 */
public abstract class BaseAd implements Ad
{
     public final Context context;
     public final String appId;
     public final String placementId;
     public BaseAd(Context context, String appId, String placementId)
     {
          this.context = context;
          this.appId = appId;
          this.placementId = placementId;
     }
     public Context getContext()
     {
          return context;
     }
     public String getAppId()
     {
          return appId;
     }
     public String getPlacementId()
     {
          return placementId;
     }
     public abstract void loadAd();
     public abstract void destroy();
     public abstract void setAdListener(AdListener adListener);
}
