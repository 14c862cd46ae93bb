package app.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * An app-level block of the ad config ("config", "config_global"), kept as the JSON the server
 * sent: its text is that JSON, which AdConfigManager stores and reads keys of.
 */
@JsonAdapter(AppConfig.Adapter.class)
public final class AppConfig {
    public final JsonElement json;

    public AppConfig(JsonElement json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static final class Adapter extends TypeAdapter<AppConfig> {
        @Override
        public void write(JsonWriter out, AppConfig value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.jsonValue(value.json.toString());
            }
        }

        @Override
        public AppConfig read(JsonReader in) throws IOException {
            return new AppConfig(JsonParser.parseReader(in));
        }
    }
}
