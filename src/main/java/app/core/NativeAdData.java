package app.core;

import java.util.HashMap;
import java.util.Map;

/** What a native ad of the built-in SDK shows: texts, image addresses and extras by key. */
public final class NativeAdData {
    public String title;
    public String text;
    public String callToAction;
    public String mainImageUrl;
    public String iconImageUrl;
    public final Map<String, Object> extras = new HashMap<>();
}
