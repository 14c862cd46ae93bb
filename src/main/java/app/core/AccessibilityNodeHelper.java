/*
 * Static wrapper that sets a node's minimum interval between reported content changes from a
 * Duration.
 */
package app.core;

import android.view.accessibility.AccessibilityNodeInfo;

import java.time.Duration;

public abstract class AccessibilityNodeHelper {
    public static void setMinDurationBetweenChanges(AccessibilityNodeInfo accessibilityNodeInfo, Duration duration) {
        accessibilityNodeInfo.setMinDurationBetweenContentChanges(duration);
    }
}
