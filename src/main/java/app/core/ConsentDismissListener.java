/*
 * Handles the dismissal of a consent form for a ConsentManager, updating its shared state before
 * passing the error on to the wrapped listener. It clears formShowing, may log a dialog result
 * event, and counts the attempt in retryCount. It also reports initialisation at most once per
 * manager, guarded by initReported. The wrapped delegate is always called last, with the same
 * FormError it was given.
 */
package app.core;

import android.os.Bundle;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.Pair;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final int requestType;
    public final ConsentManager owner;
    public final ConsentForm.OnConsentFormDismissedListener delegate;

    public ConsentDismissListener(ConsentManager owner, int requestType, ConsentForm.OnConsentFormDismissedListener delegate) {
        this.owner = owner;
        this.requestType = requestType;
        this.delegate = delegate;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {

        ConsentManager manager = owner;
        manager.formShowing = false;
        // Elapsed times below are the current clock minus this start, cast to int; for example, a
        // start 1500 ms ago gives 1500.
        long currentTimeMillis = manager.requestStartTime;

        if (requestType == 2) {
            ConsentInformation consentInformation = owner.consentInformation;
            if (consentInformation.getConsentStatus() == 3) {
                Pair[] pairArr = {
                        new Pair("consent_status", Integer.valueOf(consentInformation.getConsentStatus())),
                        new Pair("time_consuming", Integer.valueOf((int) (System.currentTimeMillis() - currentTimeMillis))),
                        new Pair("retry_count", Integer.valueOf(owner.retryCount))
                };
                Bundle bundle = Delay.bundleOf(pairArr);

                AnalyticsTracker.trackAdEvent("UMP_dialog_result", false, bundle);
            }
        }

        // Incremented after the result event, so that event reports the count from before this
        // dismissal.
        owner.retryCount++;
        // The init event fires only on the first dismissal after which ads can be requested;
        // initReported then blocks any repeat.
        if (!owner.initReported && owner.consentInformation.canRequestAds()) {
            owner.initReported = true;
            WeatherUtils.sendUmpInitEvent(owner.consentInformation.getConsentStatus(), (int) (System.currentTimeMillis() - currentTimeMillis));
        }

        ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener = delegate;
        onConsentFormDismissedListener.onConsentFormDismissed(formError);
    }
}
