// Stand-in for AppLovin MAX's MaxAd (com.applovin.mediation, not served): a loaded ad's unit.
package com.applovin.mediation;

public final class MaxAd {
    private final String adUnitId;
    private final double revenue;

    public MaxAd(String adUnitId, double revenue) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }
}
