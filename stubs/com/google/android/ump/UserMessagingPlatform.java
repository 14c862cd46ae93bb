// Stand-in for Google's User Messaging Platform (UMP, not served): one consent state per process,
// a consent form that "shows" as an immediate answer. Tests set the switches: region (the status an
// update gives: NOT_REQUIRED outside the EEA, REQUIRED inside), formAnswer (the status the form
// leaves: OBTAINED when the user agrees, REQUIRED when the user refuses) and failUpdate.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    public static int region = ConsentInformation.ConsentStatus.NOT_REQUIRED;
    public static int formAnswer = ConsentInformation.ConsentStatus.OBTAINED;
    public static boolean failUpdate = false;
    /** How many consent and privacy-option forms were shown. */
    public static int formsShown = 0;

    private static ConsentInformation information;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) {
            information = new ConsentInformation();
        }
        return information;
    }

    /** Shows the form only while consent is required; the user's answer is formAnswer. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            formsShown++;
            info.consentStatus = formAnswer;
        }
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        formsShown++;
        ConsentInformation info = getConsentInformation(activity);
        if (info.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            info.consentStatus = formAnswer;
        }
        listener.onConsentFormDismissed(null);
    }

    /** Back to a fresh install's state (for tests). */
    public static synchronized void reset() {
        information = null;
        region = ConsentInformation.ConsentStatus.NOT_REQUIRED;
        formAnswer = ConsentInformation.ConsentStatus.OBTAINED;
        failUpdate = false;
        formsShown = 0;
    }
}
