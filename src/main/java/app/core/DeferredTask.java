/*
 * Bundles the arguments for one of three deferred actions into a Runnable. Each constructor fixes
 * state to 0, 1 or 2 and stores its arguments in the shared untyped fields, and run() casts them
 * back according to that state. State 0 forwards to a static sender method. State 1 logs a news
 * view, then reports up to the first three items of a brief as an analytics event. Any other state
 * forwards to h2.a.
 */
package app.core;

import com.inmobi.media.L1;
import com.inmobi.media.N4;
import com.inmobi.media.h2;
import com.elteren.news.radar.push.BriefData;
import com.vungle.ads.internal.network.GenericTpatRequest;
import com.vungle.ads.internal.network.TpatSender;

import info.garlalix.news.model.News;
import info.garlalix.weather.ui.utils.PushExtras;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class DeferredTask implements Runnable {
    public final Object source;
    public final String tag;
    public final int state;
    public final Object request;
    public final Object detail;
    public final boolean flag;

    public DeferredTask(TpatSender source, String tag, GenericTpatRequest request, String detail, boolean flag) {
    // The fields are shared by all constructors, so the meaning of source, request and detail
    // depends on state, and run() must cast them to the types stored here.
    this.state = 0;
    this.source = source;
    this.tag = tag;
    this.request = request;
    this.detail = detail;
    this.flag = flag;
}

    public DeferredTask(String tag, PushExtras source, News detail, boolean flag, BriefData request) {
    this.state = 1;
    this.tag = tag;
    this.source = source;
    this.detail = detail;
    this.flag = flag;
    this.request = request;
}

    public DeferredTask(String tag, Map source, boolean flag, N4 detail, L1 request) {
    this.state = 2;
    this.tag = tag;
    this.source = source;
    this.flag = flag;
    this.detail = detail;
    this.request = request;
}

    @Override
    public final void run() {
        // Any state other than 0 or 1 falls to the default branch, which expects the arguments
        // stored by the Map constructor.
        switch (this.state) {
            case 0:
                TpatSender.c((TpatSender) this.source, this.tag, (GenericTpatRequest) this.request, (String) this.detail, this.flag);
                return;
            case 1:
                PushExtras ext = (PushExtras) this.source;
                String showScene = ext.getShowScene();
                boolean v = this.flag;
                RequestSigner.logNewsView(this.tag, showScene, null, (News) this.detail, null, v, 20);
                BriefData data = (BriefData) this.request;
                List items = data.getNews();
                // getOrNull returns null past the end of the list. A brief with one item therefore
                // leaves second and third null, and only the _1 keys are added.
                News first = (News) CollectionsKt.getOrNull(items, 0);
                News second = (News) CollectionsKt.getOrNull(items, 1);
                News third = (News) CollectionsKt.getOrNull(items, 2);

                // LinkedHashMap keeps insertion order, so the event parameters appear as
                // is_video_1, news_id_1, is_video_2 and so on.
                Map map = new LinkedHashMap();
                if (first != null) {
                    map.put("is_video_1", String.valueOf(first.isVideo()));
                    map.put("news_id_1", String.valueOf(first.getId()));
                }
                if (second != null) {
                    map.put("is_video_2", String.valueOf(second.isVideo()));
                    map.put("news_id_2", String.valueOf(second.getId()));
                }
                if (third != null) {
                    map.put("is_video_3", String.valueOf(third.isVideo()));
                    map.put("news_id_3", String.valueOf(third.getId()));
                }

                Analytics2 analytics = AppContainer2.INSTANCE.getAnalytics();
                Collection entries = (Collection) MapsKt.toList(map);
                // The map becomes an array of key/value pairs because trackEvent takes them as
                // varargs. An empty brief sends the event with no pairs.
                Pair[] pairs = (Pair[]) entries.toArray(new Pair[0]);
                analytics.trackEvent("push_pv_morning_detail", Arrays.copyOf(pairs, pairs.length));
                return;
            default:
                L1 l1 = (L1) this.request;
                h2.a(this.tag, (Map) this.source, this.flag, (N4) this.detail, l1);
                return;
        }
    }
}
