package app.core;

/** A listener of an ad's events, when one is set on the ad itself. */
public interface AdEventListener {
    default void onAdLoaded(Ad ad) {
    }

    default void onAdFailedToLoad(Ad ad, AdError2 error) {
    }

    default void onClicked(Ad ad) {
    }

    default void onDismissed(Ad ad) {
    }

    default void onShowFailed(Ad ad, AdError2 error) {
    }

    default void onImpression(Ad ad) {
    }
}
