/*
 * Continuation for NewsWidgetHelper.updateWidgets whose public fields keep values across
 * suspension. invokeSuspend stores the resumed value in result, sets the sign bit of label and
 * calls updateWidgets again, passing null and false placeholders along with itself.
 */
package app.core;

import android.appwidget.AppWidgetManager;

public final class AppWidgetUpdateContinuation extends InterceptedContinuation {
    public NewsWidgetHelper updater;
    public boolean isInitialized;
    public boolean isRetry;
    public long timestamp;
    public AppWidgetManager appWidgetManager;
    public int[] appWidgetIds;
    public Object state;
    public Object extra;
    public int label;
    public Object result;
    public final NewsWidgetHelper owner;

    public AppWidgetUpdateContinuation(NewsWidgetHelper newsWidgetHelper, InterceptedContinuation completion) {
        super(completion);
        this.owner = newsWidgetHelper;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR with Integer.MIN_VALUE sets only the sign bit and leaves the low bits of label as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateWidgets(null, null, false, false, this);
    }
}
