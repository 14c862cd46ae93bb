// Stand-in for Meta Audience Network (com.facebook.ads, not served): the SDK's init, which succeeds
// at once unless a test sets failInit.
package com.facebook.ads;

import android.content.Context;

/**
 * Initialization succeeds at once on the calling thread unless failInit is set; isInitialized
 * reports that result, the listener hears it if given, and reset clears both.
 */
public final class AudienceNetworkAds {
    public static boolean failInit = false;
    private static boolean initialized = false;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            final boolean success = !failInit;
            initialized = success;
            if (listener != null) {
                listener.onInitialized(new InitResult() {
                    @Override
                    public boolean isSuccess() {
                        return success;
                    }

                    @Override
                    public String getMessage() {
                        return success ? "initialized" : "stand-in: init failed";
                    }
                });
            }
        }
    }

    /** Back to a fresh process's state (for tests). */
    public static void reset() {
        initialized = false;
        failInit = false;
    }
}
