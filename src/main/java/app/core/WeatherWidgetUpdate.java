/*
 * Suspend lambda that takes a map and refreshes the weather app widgets when the map holds a
 * TEMP_UNITS entry. invoke builds a fresh copy bound to the map through create and runs its body
 * at once. The body never suspends, so it returns Unit directly after setting the provider's
 * loaded flag and asking WeatherAppWidgetUpdate to redraw.
 */
package app.core;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.elteren.news.radar.widget.WeatherAppWidgetProvider;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class WeatherWidgetUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object params;
    public final AppWidgetManager widgetManager;
    public final Context context;

    public WeatherWidgetUpdate(Context context, AppWidgetManager appWidgetManager, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.widgetManager = appWidgetManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WeatherWidgetUpdate update = new WeatherWidgetUpdate(this.context, this.widgetManager, continuation);
        update.params = obj;
        return update;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Map, or the cast throws ClassCastException before the body
        // runs.
        return ((WeatherWidgetUpdate) create((Map) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the lambda was resumed with a failed result, this rethrows it, so the widgets are not
        // touched.
        ResultKt.throwOnFailure(obj);
        Map map = (Map) this.params;
        // An empty map, or one without TEMP_UNITS, leaves both the widgets and the loaded flag
        // unchanged.
        if (!map.isEmpty() && map.containsKey("TEMP_UNITS")) {
            WeatherAppWidgetProvider.Companion.setHasLoaded(true);
            WeatherAppWidgetUpdate.refreshWidget(this.context, this.widgetManager);
        }
        return Unit.INSTANCE;
    }
}
