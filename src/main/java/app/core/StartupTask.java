/*
 * Runs one startup job on the given Context, chosen by taskId. Task 0 brings the app locales in
 * line with the platform locale service on API 33 and later, then marks LocaleRegistry as
 * initialized. Task 1 reads the limit-ad-tracking flag from the advertising ID client and stores
 * it. Task 3 starts task 4 on a new single-thread executor, and task 4 starts ImageTransformer.
 * Task 5 finishes the context as an Activity, and the other tasks hand the context to static
 * methods of the InMobi and AppLovin libraries.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.renrafen.lib.config.GlobalConfig;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {
    public final int taskId;
    public final Context context;

    public StartupTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (taskId) {
            case 0:
                // Below API 33 the locale sync is skipped and only the initialized flag is set.
                if (Build.VERSION.SDK_INT >= 33) {
                    Context context = this.context;
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // An enabled state of 1 on the holder service marks the sync as done, so this
                    // block runs until one pass completes and is skipped after that.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        LocaleListHolder localeListHolderForAppLocales;
                        if (LocaleSupport.usesSystemLocales()) {
                            // The locale service comes from the first live registry that still has a context
                            Object localeManager = null;
                            DelegateSetIterator iterator = new DelegateSetIterator(LocaleRegistry.activeDelegates);
                            while (iterator.hasNext()) {
                                LocaleRegistry registry = (LocaleRegistry) ((WeakReference) iterator.next()).get();
                                if (registry == null) {
                                    continue;
                                }
                                Context registryContext = ((ActivityLocaleRegistry) registry).context;
                                if (registryContext == null) {
                                    continue;
                                }
                                localeManager = registryContext.getSystemService("locale");
                                break;
                            }
                            // With no live registry holding a context, the app locales count as
                            // empty.
                            if (localeManager != null) {
                                LocaleList localeList = LocaleManagerCompat.getLocales(localeManager);
                                localeListHolderForAppLocales = new LocaleListHolder(new PlatformLocaleList(localeList));
                            } else {
                                localeListHolderForAppLocales = LocaleListHolder.EMPTY;
                            }
                        } else {
                            // Otherwise the locales the app requested earlier are used, or an
                            // empty list if none were set.
                            localeListHolderForAppLocales = LocaleRegistry.requestedLocales;
                            if (localeListHolderForAppLocales == null) {
                                localeListHolderForAppLocales = LocaleListHolder.EMPTY;
                            }
                        }
                        // The default language tag is pushed to the platform locale service only
                        // when no app locales are known; a non-empty list is left as it is.
                        if (localeListHolderForAppLocales.impl.localeList.isEmpty()) {
                            String defaultLanguageTag = ImageTransformer.getDefaultLanguageTag(context);
                            Object objSystemService = context.getSystemService("locale");
                            if (objSystemService != null) {
                                LocaleManagerCompat.setLocales(objSystemService, LocaleListCompat.forLanguageTags(defaultLanguageTag));
                            }
                        }
                        // Enabling the component comes last, so a failure before this point leaves
                        // the sync to be retried on a later run; flag 1 is DONT_KILL_APP, so the
                        // process keeps running.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every run of task 0, including on older API levels and when the sync was
                // already done.
                LocaleRegistry.initialized = true;
                break;
            case 1:
                Context context2 = this.context;
                try {
                    // The advertising ID lookup must not run on the main thread. Any exception is
                    // swallowed, which leaves the stored flag unchanged.
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context2);
                    if (advertisingIdInfo != null) {
                        AdTrackingState.limitAdTracking = advertisingIdInfo.isLimitAdTrackingEnabled();
                        boolean z = AdTrackingState.limitAdTracking;
                        Context globalContext = GlobalConfig.getInstance().getGlobalContext();
                        // The flag is saved under limit_ad_tracking_enabled through the global
                        // context, not this task's context.
                        WeatherUtils.getPreferencesEditor(globalContext).putBoolean("limit_ad_tracking_enabled", z).apply();
                        AdLogger.logDebug("LimitAdTrackingEnabled=>refreshing: " + AdTrackingState.limitAdTracking);
                        break;
                    }
                } catch (Exception unused) {
                }
                break;
            case 2:
                com.inmobi.media.K9.a(this.context);
                break;
            case 3:
                // A core size of 0, a maximum of 1 and an unbounded queue give at most one worker
                // thread, which exits once idle because keep-alive is 0. It runs task 4 so that
                // ImageTransformer starts off the calling thread.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new StartupTask(this.context, 4));
                break;
            case 4:
                ImageTransformer.start(this.context, new ExecutorAdapter(1), ImageTransformer.DEFAULT, false);
                break;
            case 5:
                ((Activity) this.context).finish();
                break;
            case 6:
                com.applovin.impl.e5.c(this.context);
                break;
            case 7:
                com.inmobi.media.yc.b(this.context);
                break;
            default:
                com.inmobi.media.yc.d(this.context);
                break;
        }
    }
}
