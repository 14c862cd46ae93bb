// Stand-in for InMobi's event sender (not served): only the hook that the app's TaskRunnable4 (case 0)
// hands an event's JSON to. No InMobi ad shows, so there is nothing to send.
package com.inmobi.media;

import org.json.JSONObject;

public class K9 {
    public static void b(JSONObject event) {
    }
}
