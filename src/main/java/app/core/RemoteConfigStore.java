/*
 * Reads remote configuration values through a ParameterReader that holds an activated cache and a
 * defaults cache. getString and getValue follow the same order: an activated value wins and
 * triggers the reader's listeners, then the defaults cache is tried, and a missing key is logged
 * and yields an empty string. getInstance takes the default store from the ComponentHolder in
 * AppRegistry. The other injected caches, executor, fetch handler and metadata are stored but not
 * used by these methods.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigStore {
    public final Context context;
    public final ConfigApp app;
    public final Executor executor;
    public final ConfigCache fetchedCache;
    public final ConfigCache activatedCache;
    public final FetchHandler fetchHandler;
    public final ParameterReader parameterReader;
    public final ConfigMetadata metadata;
    public final RequestParams requestParams;

    public RemoteConfigStore(Context context, ConfigApp app, Executor executor, ConfigCache fetchedCache, ConfigCache activatedCache, ConfigCache defaultsCache, FetchHandler fetchHandler, ParameterReader parameterReader, ConfigMetadata metadata, RequestParams requestParams) {
        this.context = context;
        this.app = app;
        this.executor = executor;
        this.fetchedCache = fetchedCache;
        this.activatedCache = activatedCache;
        this.fetchHandler = fetchHandler;
        this.parameterReader = parameterReader;
        this.metadata = metadata;
        this.requestParams = requestParams;
    }

    public static RemoteConfigStore getInstance() {
        return ((ComponentHolder) AppRegistry.getInstance().get(ComponentHolder.class)).getDefault();
    }

    /**
     * Turns each object in the array into a map from key to getString value. An empty array gives
     * an empty list, and a non-object element throws JSONException.
     */
    public static ArrayList jsonArrayToMaps(JSONArray jSONArray) throws JSONException {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            HashMap hashMap = new HashMap();
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, jSONObject.getString(next));
            }
            arrayList.add(hashMap);
        }
        return arrayList;
    }

    public final String getString(String str) {
        ParameterReader reader = this.parameterReader;
        // Lookups use the reader's own activatedCache, not this store's activatedCache field.
        ConfigCache cache = reader.activatedCache;
        String value = ParameterReader.readString(cache, str);
        if (value != null) {
            // Listeners are told about the key together with the whole activated set, and only
            // when the activated cache supplied the value.
            reader.notifyListeners(str, ParameterReader.readAll(cache));
            return value;
        }
        String defaultValue = ParameterReader.readString(reader.defaultsCache, str);
        if (defaultValue != null) {
            return defaultValue;
        }
        ParameterReader.logMissing(str, "String");
        // A missing key is not an error: it is logged and read as an empty string.
        return "";
    }

    public final ConfigValue getValue(String str) {
        ParameterReader reader = this.parameterReader;
        ConfigCache cache = reader.activatedCache;
        String value = ParameterReader.readString(cache, str);
        if (value != null) {
            reader.notifyListeners(str, ParameterReader.readAll(cache));
            // The value is tagged with the source that supplied it: 2 for activated, 1 for
            // defaults and 0 when the key is missing.
            return new ConfigValue(value, 2);
        }
        String defaultValue = ParameterReader.readString(reader.defaultsCache, str);
        if (defaultValue != null) {
            return new ConfigValue(defaultValue, 1);
        }
        ParameterReader.logMissing(str, "FirebaseRemoteConfigValue");
        return new ConfigValue("", 0);
    }
}
