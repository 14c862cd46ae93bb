package com.lanbelor.ads.avazusdk;

/**
 * The SDK's built-in ad source (platform 50017): the ids its requests carry, set once at the
 * SDK's start.
 */
public final class AvazuSdk {
    public static String deviceId;
    public static String advertisingId;
    public static String instanceId;
    public static long firstOpenTime;
    public static boolean initialized;

    private AvazuSdk() {
    }

    public static synchronized void initSdk(String deviceId, String advertisingId, String instanceId, long firstOpenTime) {
        AvazuSdk.deviceId = deviceId;
        AvazuSdk.advertisingId = advertisingId;
        AvazuSdk.instanceId = instanceId;
        AvazuSdk.firstOpenTime = firstOpenTime;
        initialized = true;
    }
}
