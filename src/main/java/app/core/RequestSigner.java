package app.core;

import info.garlalix.news.model.News;

/**
 * The view of a news opened from a push (DeferredTask kind 1, the morning brief's detail): reported
 * to the news' statistics and marked read as RadarUtils.reportNewsView does (once per news).
 * Callers use the default-argument form: mask's bits 2 and 4 tell that the third and fifth
 * arguments are left out.
 */
public final class RequestSigner {
    private RequestSigner() {
    }

    public static void logNewsView(String from, String scene, Object third, News news, Object fifth, boolean notifyChange, int mask) {
        RadarUtils.reportNewsView(news, notifyChange);
    }
}
