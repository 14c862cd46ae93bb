// Stand-in for UMP's ConsentRequestParameters (Google User Messaging Platform, not served).
package com.google.android.ump;

public final class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
