// Stand-in for Google Play services' AdvertisingIdClient (play-services-ads-identifier, not served):
// one fixed advertising id for the device, ad tracking not limited unless a test says so.
package com.google.android.gms.ads.identifier;

import android.content.Context;

public final class AdvertisingIdClient {
    public static String advertisingId = "00000000-0000-4000-8000-000000000001";
    public static boolean limitAdTracking = false;

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(advertisingId, limitAdTracking);
    }

    public static final class Info {
        private final String id;
        private final boolean limited;

        public Info(String id, boolean limited) {
            this.id = id;
            this.limited = limited;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limited;
        }
    }
}
