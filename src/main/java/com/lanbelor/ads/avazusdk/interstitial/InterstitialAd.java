/*
 * Drives one interstitial ad through a small state machine: idle (0), loading (1), loaded (2),
 * showing (3) and destroyed (4). loadAd, show and destroy all go through the synchronized
 * attemptStateTransition. Starting a load registers a local-broadcast receiver for the activity's
 * SHOW, CLOSE and CLICK events and starts a load through AdLoader. The dispatch methods post
 * listener callbacks to a shared executor. Showing starts InterstitialActivity with the loaded
 * data and a per-instance broadcast identifier, which the constructor builds once from a
 * process-wide counter. Destroying unregisters the receiver, and every later request returns
 * false.
 */
package com.lanbelor.ads.avazusdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Keep;

import com.lanbelor.ads.avazusdk.base.AdError;
import com.lanbelor.ads.avazusdk.base.AdListener;
import com.lanbelor.ads.avazusdk.data.SimpleAdData;

import java.util.concurrent.atomic.AtomicLong;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lanbelor.ads.avazusdk.base.BaseAd;
import app.core.TaskRunnable3;
import app.core.AdExecutors;
import app.core.AdUtils2;
import app.core.AdLoader;
import app.core.AdLog;
import app.core.ListenerDispatchTask;
import app.core.EventForwardingBroadcastReceiver;
import app.core.InterstitialAdController;

@Keep
public final class InterstitialAd extends BaseAd
{
     /**
      * InterstitialActivity puts the identifier on each broadcast under this key. The three action
      * strings below are the ones getIntentFilter listens for.
      */
     public static final String BROADCAST_IDENTIFIER_KEY = "AVAZU_INTERSTITIAL_BROADCAST_IDENTIFIER";
     public static final String ACTION_INTERSTITIAL_SHOW = "AVAZU_INTERSTITIAL_COM.AMBER.ACTION.SHOW";
     public static final String ACTION_INTERSTITIAL_CLOSE = "AVAZU_INTERSTITIAL_COM.AMBER.ACTION.CLOSE";
     public static final String ACTION_INTERSTITIAL_CLICK = "AVAZU_INTERSTITIAL_COM.AMBER.ACTION.CLICK";
     /**
      * Volatile so that a listener set on one thread is seen by whichever thread runs the tasks on
      * AdExecutors.callbackExecutor.
      */
     public volatile AdListener mAdListener;
     public final String mBroadcastIdentifier;
     private EventForwardingBroadcastReceiver mEventForwardingBroadcastReceiver;
     private InterstitialAdController mInterstitialAdController;
     /**
      * Holds one of the values 0 to 4 listed above. After construction it is written only in
      * attemptStateTransition and setInterstitialStateDestroy. isLoaded reads it without the lock.
      */
     private volatile int mCurrentInterstitialState;
     /**
      * Written by dispatchOnAdLoadSuccess and read when a show launches the activity.
      */
     private volatile SimpleAdData mSimpleAdData;
     public InterstitialAd(Context context, String appId, String placementId)
     {
          super(context, appId, placementId);
          mEventForwardingBroadcastReceiver = new EventForwardingBroadcastReceiver(this);
          mCurrentInterstitialState = 0;
          final StringBuilder sb = new StringBuilder(PREFIX);
          AtomicLong counter;
          long current;
          long next;
          // Claims the next id without a lock. If another thread moves the counter between get and
          // compareAndSet, the loop rereads and retries, so no two instances share a value before
          // the wrap. Example: a counter at 5 yields AVAZU_INTERSTITIAL_5 and leaves 6 behind.
          do
          {
               counter = AdUtils2.idCounter;
               current = counter.get();
               next = current + 1L;
               // wraps back to 1 before reaching Long.MAX_VALUE
               if(next > 9223372036854775806L)
               {
                    next = 1L;
               }
          } while(!counter.compareAndSet(current, next));
          // The id uses the value from before the increment.
          sb.append(current);
          mBroadcastIdentifier = sb.toString();
          mInterstitialAdController = new InterstitialAdController(context, this);
     }
     @Override
     public final void loadAd()
     {
          // Acts only from idle. In every other state it logs or returns false.
          attemptStateTransition(1);
     }
     @Override
     public final void destroy()
     {
          // Succeeds from idle, loading, loaded and showing. Once destroyed, it is ignored.
          attemptStateTransition(4);
     }
     @Override
     public final void setAdListener(AdListener adListener)
     {
          this.mAdListener = adListener;
     }
     public final void dispatchOnAdClicked()
     {
          // The int given to ListenerDispatchTask differs per method: 0 for request, 1 for load
          // success, 2 for click, 3 for show and 4 for close.
          AdExecutors.callbackExecutor.execute(new ListenerDispatchTask(this, 2));
     }
     public final void dispatchOnAdClose()
     {
          AdExecutors.callbackExecutor.execute(new ListenerDispatchTask(this, 4));
     }
     private void dispatchOnAdRequest()
     {
          AdExecutors.callbackExecutor.execute(new ListenerDispatchTask(this, 0));
     }
     public final void dispatchOnAdShow()
     {
          AdExecutors.callbackExecutor.execute(new ListenerDispatchTask(this, 3));
     }
     public void dispatchOnAdLoadFailure(AdError adError)
     {
          AdExecutors.callbackExecutor.execute(new TaskRunnable3(18, this, adError));
     }
     public void dispatchOnAdLoadSuccess(SimpleAdData simpleAdData)
     {
          // Stored before the callback is posted, so both the listener and a later show see the
          // new data.
          mSimpleAdData = simpleAdData;
          AdExecutors.callbackExecutor.execute(new ListenerDispatchTask(this, 1));
     }
     private IntentFilter getIntentFilter()
     {
          final IntentFilter intentFilter = new IntentFilter();
          intentFilter.addAction(ACTION_INTERSTITIAL_SHOW);
          intentFilter.addAction(ACTION_INTERSTITIAL_CLOSE);
          intentFilter.addAction(ACTION_INTERSTITIAL_CLICK);
          return intentFilter;
     }
     private void setInterstitialStateDestroy()
     {
          mCurrentInterstitialState = 4;
          // Unregistering stops further SHOW, CLOSE and CLICK events from reaching this ad.
          LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(mEventForwardingBroadcastReceiver);
     }
     public final boolean isLoaded()
     {
          // True only while loaded. After a successful show the state is 3, so this returns false.
          return mCurrentInterstitialState == 2;
     }
     /**
      * Synchronized so concurrent callers read and change the state one at a time. n is the
      * requested step: 0 back to idle, 1 load, 2 loaded, 3 show, 4 destroy. It returns true only
      * when the step is taken. Example: in state 2, n=3 launches the activity and moves to 3. In
      * state 1, n=3 logs "not ready" and returns false.
      */
     public synchronized boolean attemptStateTransition(final int n)
     {
          final int mCurrentInterstitialState = this.mCurrentInterstitialState;
          if(mCurrentInterstitialState != 0)
          {
               if(mCurrentInterstitialState != 1)
               {
                    if(mCurrentInterstitialState != 2)
                    {
                         if(mCurrentInterstitialState != 3)
                         {
                              if(mCurrentInterstitialState != 4)
                              {
                                   return false;
                              }
                              AdLog.log("FlowInterstitial destroyed. Ignoring all requests.");
                              return false;
                         }
                         // While showing, n=0 returns to idle so the ad can be loaded again. Load
                         // and show are refused with a log, and destroy succeeds.
                         if(n != 0)
                         {
                              if(n != 1)
                              {
                                   if(n != 3)
                                   {
                                        if(n != 4)
                                        {
                                             return false;
                                        }
                                        setInterstitialStateDestroy();
                                        return true;
                                   }
                                   AdLog.log("Already showing an interstitial. Cannot show it again.");
                                   return false;
                              }
                              AdLog.log("Interstitial already showing. Not loading another.");
                              return false;
                         }
                         else
                         {
                              this.mCurrentInterstitialState = 0;
                              return true;
                         }
                    }
                    else if(n != 0)
                    {
                         // While loaded, another load is refused with a log and n=0 is refused
                         // silently. Only show or destroy take effect.
                         if(n != 1)
                         {
                              if(n != 3)
                              {
                                   if(n != 4)
                                   {
                                        return false;
                                   }
                                   setInterstitialStateDestroy();
                                   return true;
                              }
                              final Context context = this.getContext();
                              final SimpleAdData mSimpleAdData = this.mSimpleAdData;
                              final String mBroadcastIdentifier = this.mBroadcastIdentifier;
                              final int defaultCode = InterstitialActivity.DEFAULT_CODE;
                              final Intent intent = new Intent(context, InterstitialActivity.class);
                              // Starting an activity from a context that is not an Activity needs
                              // the new-task flag; 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                              if(!(context instanceof Activity))
                              {
                                   intent.addFlags(268435456);
                              }
                              // These keys match the ones InterstitialActivity reads in onCreate.
                              intent.putExtra("KEY_DATA", mSimpleAdData);
                              intent.putExtra("KEY_BROADCAST_IDENTIFIER", mBroadcastIdentifier);
                              context.startActivity(intent);
                              // Moving to showing makes a second show call be refused and makes
                              // isLoaded return false.
                              this.mCurrentInterstitialState = 3;
                              return true;
                         }
                         AdLog.log("Interstitial already loaded. Not loading another.");
                         return false;
                    }
                    else
                    {
                         return false;
                    }
               }
               else
               {
                    // While loading, n=0 goes back to idle and n=2 marks the ad loaded. Show is
                    // refused until then, and a repeat load falls through to false.
                    if(n != 0)
                    {
                         if(n != 1)
                         {
                              if(n != 2)
                              {
                                   if(n != 3)
                                   {
                                        if(n != 4)
                                        {
                                             return false;
                                        }
                                        setInterstitialStateDestroy();
                                        return true;
                                   }
                                   AdLog.log("Interstitial is not ready to be shown yet.");
                                   return false;
                              }
                              this.mCurrentInterstitialState = 2;
                              return true;
                         }
                    }
                    else
                    {
                         this.mCurrentInterstitialState = 0;
                         return true;
                    }
                    return false;
               }
          }
          else
          {
               // From idle, only a load or a destroy does anything.
               if(n != 0)
               {
                    if(n != 1)
                    {
                         if(n != 2)
                         {
                              if(n != 3)
                              {
                                   if(n != 4)
                                   {
                                        return false;
                                   }
                                   setInterstitialStateDestroy();
                                   return true;
                              }
                              AdLog.log("No interstitial loading or loaded.");
                              return false;
                         }
                         return false;
                    }
                    this.mCurrentInterstitialState = 1;
                    // Unregistering first keeps the receiver from being registered twice when the
                    // ad is loaded again after returning to idle.
                    LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(mEventForwardingBroadcastReceiver);
                    LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(mEventForwardingBroadcastReceiver, this.getIntentFilter());
                    // The request callback is posted before the load begins.
                    this.dispatchOnAdRequest();
                    final InterstitialAdController mInterstitialAdController = this.mInterstitialAdController;
                    // The load runs with the controller's context and loadListener, using the app
                    // and placement ids of the ad the controller holds.
                    AdLoader.load(mInterstitialAdController.context, mInterstitialAdController.ad.getAppId(), mInterstitialAdController.ad.getPlacementId(), mInterstitialAdController.loadListener);
                    return true;
               }
               return false;
          }
     }
     public final boolean show()
     {
          // Returns false unless an ad is loaded; a true result means the activity was started.
          return attemptStateTransition(3);
     }
     private static final String PREFIX = "AVAZU_INTERSTITIAL_";
}
