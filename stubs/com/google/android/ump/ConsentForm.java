// Stand-in for UMP's ConsentForm (Google User Messaging Platform, not served): its dismiss listener.
package com.google.android.ump;

public final class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
