package app.core;

/** A listener of an ad's events that a wrapping ad forwards to (AdLoader2.setAdListener). */
public interface AbstractAd {
    /**
     * The chain step that loads the ad (the bidding analysis' owner): a full-screen ad's owner step,
     * else the ad's own step; null when the ad is no step.
     */
    static BaseAdController getOwnerController(Object ad) {
        Object owner = ad instanceof Ad ? AdOwners.getOwnerController((Ad) ad) : ad;
        return owner instanceof BaseAdController ? (BaseAdController) owner : null;
    }
}
