// Stand-in for AppLovin MAX's MaxAd (com.applovin.mediation, not served): a loaded ad's unit.
package com.applovin.mediation;

public final class MaxAd {
    private final String adUnitId;
    private final double revenue;
    private final String networkName;

    public MaxAd(String adUnitId, double revenue) {
        this(adUnitId, revenue, "AppLovin");
    }

    /** An ad that [networkName], one of the mediated networks, served. */
    public MaxAd(String adUnitId, double revenue, String networkName) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
        this.networkName = networkName;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getNetworkName() {
        return networkName;
    }
}
