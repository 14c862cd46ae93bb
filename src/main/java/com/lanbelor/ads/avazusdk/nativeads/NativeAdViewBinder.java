/*
 * Holds the layout id, the child view ids and an extra key-to-view-id map that NativeAd uses to
 * inflate a native ad view and fill it. The fields are final and package-visible, and the public
 * getters are how other code reads them.
 */
package com.lanbelor.ads.avazusdk.nativeads;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import app.core.NativeAdViewBinderBuilder;

@Keep
public final class NativeAdViewBinder
{
     /**
      * Maps an extra data key to the id of the view that renderAdView fills with that key's value.
      */
     @NonNull
     final Map<String, Integer> extras;
     final int layoutId;
     final int callToActionId;
     final int iconImageId;
     final int mainImageId;
     final int privacyInformationIconImageId;
     final int textId;
     final int titleId;
     public NativeAdViewBinder(@NonNull NativeAdViewBinderBuilder builder)
     {
          // no values are taken from the builder: every id is zero and there are no extras
          this.layoutId = 0;
          this.titleId = 0;
          this.textId = 0;
          this.callToActionId = 0;
          this.mainImageId = 0;
          this.iconImageId = 0;
          this.privacyInformationIconImageId = 0;
          this.extras = new HashMap<String, Integer>();
     }
     @NonNull
     public Map<String, Integer> getExtras()
     {
          if(this.extras == null)
          {
               return null;
          }
          // Returns a fresh copy on each call, so changing the result never alters the binder's
          // own map.
          return new HashMap<String, Integer>(this.extras);
     }
     public int getCallToActionId()
     {
          return this.callToActionId;
     }
     public int getIconImageId()
     {
          return this.iconImageId;
     }
     public int getLayoutId()
     {
          return this.layoutId;
     }
     public int getMainImageId()
     {
          return this.mainImageId;
     }
     public int getPrivacyInformationIconImageId()
     {
          return this.privacyInformationIconImageId;
     }
     public int getTextId()
     {
          return this.textId;
     }
     public int getTitleId()
     {
          return this.titleId;
     }
}
