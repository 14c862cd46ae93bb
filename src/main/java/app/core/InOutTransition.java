/*
 * Base listener that accepts only action 1 or 2 and throws IllegalArgumentException for anything
 * else. It gives empty bodies to the ad callbacks shown: subclasses may override opened, closed,
 * error, clicked and impression, while dismissed, start and end are final no-ops.
 */
package app.core;

public abstract class InOutTransition implements AdInteractionListener {
    public final int action;

    public InOutTransition(int i) {
        this.action = i;
        if (i != 1 && i != 2) {
            throw new IllegalArgumentException("Action must be IN or OUT.");
        }
    }

    @Override
    public void onAdOpened(Ad ad) {
    }

    @Override
    public void onAdClosed(Ad ad) {
    }

    @Override
    public void onAdError(Ad ad, AdError2 adError) {
    }

    @Override
    public final void onAdDismissed() {
    }

    @Override
    public final void onAdStart(AdInfo adInfo, AdEventDetails details) {
    }

    @Override
    public final void onAdEnd(AdInfo adInfo, AdEventDetails details) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdImpression(Ad ad) {
    }
}
