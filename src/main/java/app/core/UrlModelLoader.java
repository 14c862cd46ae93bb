/*
 * Builds load data for URL models. When a cache is present, it first swaps the incoming model for
 * an equal one already held there. It then pairs the model with a fetcher whose timeout is read
 * from the options, the option being declared with 2500.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;

public final class UrlModelLoader implements WeatherProvider {
    public static final LoadOption TIMEOUT_OPTION = LoadOption.create(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final AppTasks modelCache;

    public UrlModelLoader(AppTasks appTasks) {
        this.modelCache = appTasks;
    }

    @Override // app.core.WeatherProvider
    public final WeatherHandler buildLoadData(Object model, int i, int i2, LoadOptions options) {
        GURLWrapper gurlWrapper2 = (GURLWrapper) model;
        AppTasks appTasks = this.modelCache;
        if (appTasks != null) {
            ModelCacheKey key = ModelCacheKey.of(gurlWrapper2);
            SizedCache cache = (ModelLruCache) appTasks.target;
            Object cached;
            // The lookup holds the cache's lock so that it does not read the map while another
            // thread changes it.
            synchronized (cache) {
                cached = ((LinkedHashMap) cache.entries).get(key);
            }
            // After the lookup the key goes back to a shared pool for reuse, so it must not be
            // touched again. The put below builds a fresh key.
            ArrayDeque arrayDeque = ModelCacheKey.KEY_POOL;
            synchronized (arrayDeque) {
                arrayDeque.offer(key);
            }
            GURLWrapper gurlWrapper3 = (GURLWrapper) cached;
            if (gurlWrapper3 == null) {
                // On a miss the model itself is stored, so later equal models resolve to this
                // instance.
                cache.put(ModelCacheKey.of(gurlWrapper2), gurlWrapper2);
            } else {
                gurlWrapper2 = gurlWrapper3;
            }
        }
        // The timeout is read from the options on each load and must be an Integer, or the cast
        // fails.
        return new WeatherHandler(gurlWrapper2, new UrlFetcher(gurlWrapper2, ((Integer) options.get(TIMEOUT_OPTION)).intValue()));
    }

    @Override // app.core.WeatherProvider
    public final boolean handles(Object model) {
        GURLWrapper gurlWrapper = (GURLWrapper) model;
        // Every model is accepted. The cast fails only for a model that is not a GURLWrapper.
        return true;
    }
}
