// Stand-in for a InMobi SDK class (not served): only what the app's RunnableAdapter hands on to.
// No InMobi SDK runs here, so the hooks have nothing to do.
package com.inmobi.media;

public class E0 {
    public static void a(android.content.Context context, E0 target) {
    }

    public static void a(E0 target, org.json.JSONObject json) {
    }

    public static void a(E0 target, Xb value) {
    }
}
