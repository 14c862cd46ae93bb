/*
 * Holds the saved state of a suspended NewsPushHelper.sendNewsNotifications call: the context,
 * news items, title, payload, bitmap and loop counters it needs after each resume. invokeSuspend
 * stores the resumed value, sets the sign bit of stateFlags and re-enters the method with null
 * placeholders, passing itself as the continuation.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;

import info.garlalix.news.model.News;

public final class NewsLoadContinuation extends InterceptedContinuation {
    public Context context;
    public News fallbackNews;
    public Object input;
    public NewsPushHelper newsPush;
    public News news;
    public final NewsPushHelper owner;
    public String title;
    public PushPayload payload;
    public Parcelable extra;
    public Bitmap bitmap;
    public int index;
    public int count;
    public int stateFlags;

    public NewsLoadContinuation(NewsPushHelper newsPushHelper, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = newsPushHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.sendNewsNotifications(null, null, null, null, this);
    }
}
