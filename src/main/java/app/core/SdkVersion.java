/*
 * Reads the Android SDK level once, through reflection, into a static field. The field is null
 * when the Build class is missing, the read throws, or the value is not a positive Integer.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class SdkVersion {
    @NotNull
    public static final SdkVersion INSTANCE = new SdkVersion();
    public static final Integer sdkInt = getSDKInt();

    private static Integer getSDKInt() {
        Object obj;
        try {
            obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
        } catch (Throwable unused) {
            obj = null;
        }
        Integer num = obj instanceof Integer ? (Integer) obj : null;
        // Zero and negative values count as unknown, as does a missing value.
        if (num == null || num.intValue() <= 0) {
            return null;
        }
        return num;
    }
}
