package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The ad SDK's wrapper of Google's consent platform (UMP), one per process: it updates the consent
 * state, shows the consent form where required (on the activity in front) and tells whether ads
 * may be requested. The SDK names it UmpController, ConsentHelper, ConsentChecker and
 * GdprConsentManager as well.
 */
public final class ConsentManager {
    public static ConsentManager instance;

    public final ConsentInformation consentInformation;
    public boolean formShowing;
    public long requestStartTime;
    public int retryCount;
    public boolean initReported;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /** Runs the consent step on the main thread, after the work in progress there. */
    public void execute(Runnable task) {
        handler.post(task);
    }

    /** Updates the consent state; the callback gets the update's error, or null. */
    public void requestConsentInfoUpdate(Function1<FormError, Unit> callback) {
        requestStartTime = System.currentTimeMillis();
        consentInformation.requestConsentInfoUpdate(ActivityLifeAwareHolder.top(),
                new ConsentRequestParameters.Builder().build(),
                () -> callback.invoke(null),
                callback::invoke);
    }

    public void requestConsentInfoUpdateAndLoadAndShowForm(Function1<FormError, Unit> callback) {
        requestConsentInfoUpdate(error -> {
            if (error != null) {
                callback.invoke(error);
            } else {
                loadAndShowConsentFormIfRequired(callback);
            }
            return Unit.INSTANCE;
        });
    }

    /** Shows the consent form if consent is required and an activity is in front. */
    public void loadAndShowConsentFormIfRequired(Function1<FormError, Unit> callback) {
        Activity activity = ActivityLifeAwareHolder.top();
        if (activity == null || formShowing) {
            callback.invoke(null);
            return;
        }
        formShowing = true;
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                new ConsentDismissListener(this, 2, callback::invoke));
    }

    /** Whether the user's consent lets ads be requested (obtained, or not required). */
    public static boolean hasConsent(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance.consentInformation.canRequestAds();
    }

    private static final class ActivityLifeAwareHolder {
        static Activity top() {
            return com.lanbelor.ads.utils.ActivityLifeAware.INSTANCE.getCurrent();
        }
    }
}
