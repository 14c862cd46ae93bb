package app.core;

/** An ad of a placement's chain, with its step's config and the ids and type taken from it. */
public abstract class AdItem extends AdEvents implements Ad {
    public AdItem(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public int getPlatformId() {
        return platformId;
    }
}
