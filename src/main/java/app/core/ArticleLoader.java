/*
 * Holds a suspended call to NewsPushHelper.sendSimpleNotification, with fields for the values it
 * keeps across suspension. invokeSuspend stores the resumed value in result, sets the sign bit of
 * state, and calls sendSimpleNotification again with null arguments and this object so the call
 * continues.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import info.garlalix.news.model.News;

public final class ArticleLoader extends InterceptedContinuation {
    public NewsPushHelper repository;
    public String title;
    public PushMode source;
    public Object result;
    public News article;
    public Bitmap image;
    public boolean loaded;
    public final NewsPushHelper owner;
    public int step;
    public int retries;
    public Context context;
    public int state;

    public ArticleLoader(NewsPushHelper helper, InterceptedContinuation continuation) {
        super(continuation);
        this.owner = helper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.sendSimpleNotification(null, null, null, 0, this);
    }
}
