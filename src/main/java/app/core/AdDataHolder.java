package app.core;

/** An ad whose events its AdNetworkInfo reports. */
public interface AdDataHolder {
    AdNetworkInfo getNetworkInfo();
}
