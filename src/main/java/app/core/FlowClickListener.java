/*
 * Click handler for the flow interstitial screen. Mode 0 closes the activity. Any other mode opens
 * the ad's jump link with its referrer campaign and then broadcasts the interstitial click action.
 */
package app.core;

import android.view.View;

import com.lanbelor.ads.interstitial.flow.FlowInterstitialActivity;

public final class FlowClickListener implements View.OnClickListener {
    public final FlowInterstitialActivity activity;
    public final int mode;

    public FlowClickListener(FlowInterstitialActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FlowInterstitialActivity thisRef = this.activity;
        switch (mode) {
            case 0:
                thisRef.finish();
                return;
            default:
                AdUtils2.openLink(thisRef, thisRef.adData.getJumpLink(), thisRef.adData.getReferrerCampaign());
                // The broadcast is sent only after openLink returns, so receivers get it after the
                // open attempt.
                thisRef.sendFlowBroadcast("com.renrafen.action.interstitial.click");
                return;
        }
    }
}
