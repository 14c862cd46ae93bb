// Stand-in for AppLovin MAX's Google mediation adapter (com.applovin.mediation.adapters, not served), as
// app.core's MiscUtils hands it a message to log; no AppLovin ad runs here, so nothing is logged.
package com.applovin.mediation.adapters;

public class GoogleMediationAdapter {
    public void log(String message) {
    }
}
