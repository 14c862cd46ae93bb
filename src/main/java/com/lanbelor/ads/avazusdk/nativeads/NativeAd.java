/*
 * Public handle for a native ad that the app lays out itself. The app inflates a layout with
 * createAdView, fills it with the loaded NativeAdData through renderAdView and marks clickable
 * views with registerViewForInteraction. Work is delegated to a NativeAdController holding the
 * context, listener, loaded data, view binder, and a renderer pair of binder and per-view holder
 * cache. destroy drops the controller, after which every method does nothing or returns null.
 */
package com.lanbelor.ads.avazusdk.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelor.ads.avazusdk.base.AdListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;

import com.lanbelor.ads.avazusdk.base.BaseAd;
import app.core.LayoutChangeListener;
import app.core.ViewFinder;
import app.core.Wrapper;
import app.core.AdLog;
import app.core.NativeAdClickListener;
import app.core.NativeAdController;
import app.core.NativeAdData;
import app.core.NativeViewHolder;

@Keep
public class NativeAd extends BaseAd
{
     private NativeAdController mNativeAdController;
     public NativeAd(Context context, String appId, String placementId, NativeAdViewBinder viewBinder)
     {
          super(context, appId, placementId);
          this.mNativeAdController = new NativeAdController(context, this, viewBinder);
     }
     @Override
     public final void loadAd()
     {
          // After destroy the controller is null, so the load is silently skipped.
          if(this.mNativeAdController != null)
          {
               this.mNativeAdController.performAction(1);
          }
     }
     @Override
     public final void destroy()
     {
          if(this.mNativeAdController != null)
          {
               this.mNativeAdController = null;
          }
     }
     @Override
     public final void setAdListener(final AdListener mAdListener)
     {
          if(this.mNativeAdController != null)
          {
               this.mNativeAdController.adListener = mAdListener;
          }
     }
     @NonNull
     public final View createAdView(@Nullable final ViewGroup viewGroup)
     {
          if(this.mNativeAdController == null)
          {
               return null;
          }
          final NativeAdViewBinder binder = (NativeAdViewBinder)this.mNativeAdController.renderer.first;
          // attachToRoot is false, so the parent only supplies layout params and the caller adds
          // the returned view itself.
          return LayoutInflater.from(this.mNativeAdController.context).inflate(binder.getLayoutId(), viewGroup, false);
     }
     public final void registerViewForInteraction(@NonNull final View view, @NonNull final List<View> list)
     {
          if(this.mNativeAdController == null)
          {
               return;
          }
          // With a non-empty list, each non-null view in it gets a mode-0 click listener and view
          // is not searched. Only with a null or empty list does the call-to-action view inside
          // view get a mode-1 listener.
          if(list != null && list.size() > 0)
          {
               final Iterator<View> iterator = list.iterator();
               while(iterator.hasNext())
               {
                    final View view2 = iterator.next();
                    if(view2 != null)
                    {
                         view2.setOnClickListener(new NativeAdClickListener(this.mNativeAdController, 0));
                    }
               }
          }
          else if(view != null)
          {
               final View viewById = view.findViewById(this.mNativeAdController.viewBinder.getCallToActionId());
               if(viewById != null)
               {
                    viewById.setOnClickListener(new NativeAdClickListener(this.mNativeAdController, 1));
               }
          }
     }
     public final void renderAdView(final View view)
     {
          if(this.mNativeAdController == null)
          {
               return;
          }
          final Wrapper renderer = this.mNativeAdController.renderer;
          final WeakHashMap weakHashMap = (WeakHashMap)renderer.second;
          // Holders are cached per view in the renderer's WeakHashMap. The findViewById lookups
          // run once per view, and an entry goes away once its view is collected.
          NativeViewHolder holder = (NativeViewHolder)weakHashMap.get(view);
          final NativeAdViewBinder binder = (NativeAdViewBinder)renderer.first;
          if(holder == null)
          {
               holder = new NativeViewHolder();
               holder.mainView = view;
               try
               {
                    holder.titleView = (TextView)view.findViewById(binder.getTitleId());
                    holder.textView = (TextView)view.findViewById(binder.getTextId());
                    holder.callToActionView = (TextView)view.findViewById(binder.getCallToActionId());
                    holder.mainImageView = (ImageView)view.findViewById(binder.getMainImageId());
                    holder.iconImageView = (ImageView)view.findViewById(binder.getIconImageId());
                    holder.privacyInformationIconImageView = (ImageView)view.findViewById(binder.getPrivacyInformationIconImageId());
               }
               catch(ClassCastException ex)
               {
                    AdLog.logger.log(Level.WARNING, "Could not cast from id in NativeAdViewBinder to expected View type", ex);
                    holder = NativeViewHolder.EMPTY;
               }
               weakHashMap.put(view, holder);
          }
          final TextView titleView = holder.titleView;
          final NativeAdData adData = this.mNativeAdController.adData;
          ViewFinder.setText(titleView, adData.title);
          ViewFinder.setText(holder.textView, adData.text);
          ViewFinder.setText(holder.callToActionView, adData.callToAction);
          ViewFinder.loadImage(adData.mainImageUrl, holder.mainImageView);
          ViewFinder.loadImage(adData.iconImageUrl, holder.iconImageView);
          final ImageView privacyIcon = holder.privacyInformationIconImageView;
          // The privacy icon is always cleared, made unclickable and hidden; 8 is View.GONE.
          if(privacyIcon != null)
          {
               privacyIcon.setImageDrawable(null);
               privacyIcon.setOnClickListener(null);
               privacyIcon.setVisibility(8);
          }
          if(holder.mainImageView != null)
          {
               holder.mainImageView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(holder.mainImageView, 4));
          }
          final View mainView = holder.mainView;
          final Map<String, Integer> extras = binder.getExtras();
          final Map extras2 = adData.extras;
          // The extras below are read from this copy of adData.extras.
          final HashMap hashMap = new HashMap(extras2);
          if(mainView == null)
          {
               AdLog.logger.log(Level.WARNING, "Attempted to bind extras on a null main view.", (Throwable)null);
          }
          else
          {
               // Each binder extra maps a data key to a view id. That view is cleared first and
               // filled only when the data value for the key is a String: loaded as an image URL
               // into an ImageView, or set as text on a TextView. Example: key "rating" bound to a
               // TextView with data "4.5" shows 4.5, while a non-String value leaves it blank.
               for(final String s : extras.keySet())
               {
                    final View viewById = mainView.findViewById((int)extras.get(s));
                    final Object value = hashMap.get(s);
                    if(viewById instanceof ImageView)
                    {
                         final ImageView imageView = (ImageView)viewById;
                         imageView.setImageDrawable(null);
                         final Object value2 = hashMap.get(s);
                         if(value2 == null || !(value2 instanceof String))
                         {
                              continue;
                         }
                         ViewFinder.loadImage((String)value2, imageView);
                    }
                    else if(viewById instanceof TextView)
                    {
                         final TextView textView = (TextView)viewById;
                         textView.setText((CharSequence)null);
                         if(!(value instanceof String))
                         {
                              continue;
                         }
                         ViewFinder.setText(textView, (String)value);
                    }
                    else
                    {
                         // Views of any other type are neither cleared nor filled; they are only
                         // logged.
                         AdLog.log("View bound to " + s + " should be an instance of TextView or ImageView.");
                    }
               }
          }
          final View shownView = holder.mainView;
          if(shownView != null)
          {
               // 0 is View.VISIBLE. The main view is shown only after all binding is done.
               shownView.setVisibility(0);
          }
     }
     public NativeAdData getNativeAdData()
     {
          if(this.mNativeAdController == null)
          {
               return null;
          }
          // Returns null once destroy has run.
          return this.mNativeAdController.adData;
     }
}
