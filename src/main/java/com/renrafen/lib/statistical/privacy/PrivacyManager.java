/*
 * Keeps the user's data-collection answer as one boolean in private preferences, and the privacy
 * dialog's settings as public fields set by chained setters. The answer has three states: no key
 * means not yet asked, true means agreed and false means refused. The setters only store values in
 * memory, and init does nothing.
 */
package com.renrafen.lib.statistical.privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's answer about data collection (agreed, refused, or not yet asked), kept in the
 * library's preferences, and the privacy dialog's settings.
 */
public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();
    private static final String PREFS = "lib_privacy";
    private static final String KEY_AGREE = "user_agree_authorize_data_collection";

    public interface IPrivacyDialogListener {
        void onShow();

        void onDismissed(int code, int state);
    }

    public int privacyLevel;
    public int iconRes;
    public int nameRes;
    public int privacyVersion;
    public String privacyUrl;
    public String termsOfUse;

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isUserAgreeAuthorizeDataCollection(Context context) {
        // A missing key reads as false, so "not asked" and "refused" both give false here.
        // isUserRefusedAuthorizeDataCollection tells them apart with contains.
        return prefs(context).getBoolean(KEY_AGREE, false);
    }

    /** True only once the user has answered no; false while nothing is answered. */
    public boolean isUserRefusedAuthorizeDataCollection(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.contains(KEY_AGREE) && !prefs.getBoolean(KEY_AGREE, false);
    }

    public void setUserAgreeAuthorizeDataCollection(Context context, boolean agree) {
        // apply writes to disk in the background, but later reads through the same preferences
        // already see the new value.
        prefs(context).edit().putBoolean(KEY_AGREE, agree).apply();
    }

    /**
     * context is not used. Only the in-memory field changes, and nothing is saved.
     */
    public PrivacyManager setPrivacyLevel(Context context, int level) {
        privacyLevel = level;
        return this;
    }

    public PrivacyManager setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public PrivacyManager setNameRes(int nameRes) {
        this.nameRes = nameRes;
        return this;
    }

    public PrivacyManager setPrivacyVersion(int version) {
        privacyVersion = version;
        return this;
    }

    public PrivacyManager setPrivacyUrl(String url) {
        privacyUrl = url;
        return this;
    }

    public PrivacyManager setTermsOfUse(String url) {
        termsOfUse = url;
        return this;
    }

    public void init(Context context) {
    }
}
