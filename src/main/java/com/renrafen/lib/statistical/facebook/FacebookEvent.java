package com.renrafen.lib.statistical.facebook;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.renrafen.lib.statistical.EventAble;

import java.util.ArrayList;
import java.util.List;

/**
 * The Facebook platform. The Facebook SDK is not set up in this build: events are kept, in order,
 * in events; no deferred deep link is fetched, so deepLink stays null.
 */
public class FacebookEvent implements EventAble {
    private static final FacebookEvent INSTANCE = new FacebookEvent();

    public interface IDeepLinkCallback {
        void onDeepLinkLoaded(Uri uri);
    }

    public final List<String> events = new ArrayList<>();
    private String appId;
    private String deepLink;

    public static FacebookEvent getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        this.appId = appId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    @Override
    public void sendEvent(Context context, String eventName, Bundle params) {
        sendEvent(context, false, eventName, 0.0, params);
    }

    public synchronized void sendEvent(Context context, boolean withPackagingInfo, String eventName, double valueToSum, Bundle params) {
        events.add(eventName);
    }

    public void sendAnalysisByDeepLink(IDeepLinkCallback callback) {
    }

    /** The deferred deep link once it is fetched (RunnableAdapter kind 28 hands it on). */
    public static void a(FacebookEvent event, String deepLink) {
        event.deepLink = deepLink;
    }

    public void sendFacebookReferrer() {
    }
}
