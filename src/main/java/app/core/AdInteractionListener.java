package app.core;

/**
 * A listener of a chain's ads: the events of an ad request (in) and of its ads (out), under the
 * names of the SDK's listeners.
 */
public interface AdInteractionListener {
    void onAdOpened(Ad ad);

    void onAdClosed(Ad ad);

    void onAdError(Ad ad, AdError2 adError);

    void onAdDismissed();

    void onAdStart(AdInfo adInfo, AdEventDetails details);

    void onAdEnd(AdInfo adInfo, AdEventDetails details);

    void onAdClicked(Ad ad);

    void onAdImpression(Ad ad);

    default void onRecycled(Ad ad) {
    }

    default void onClick(Ad ad) {
    }

    default void onImpression(Ad ad) {
    }

    default void onVisibilityChanged(Ad ad) {
    }

    default void onRewarded(Ad ad) {
    }

    default void onDismiss(Ad ad) {
    }

    default void onImpressionFailed(Ad ad, AdError2 adError) {
    }

    default void onError(Ad ad, AdError2 adError) {
    }
}
