/*
 * Defers one of two static calls on an InMobi ad unit so it can run as a Runnable: kind 0 calls z
 * with the unit and its meta info, and any other kind calls x.
 */
package app.core;

import com.inmobi.ads.AdMetaInfo;

public final class AdCallbackRunnable implements Runnable {
    public final int kind;
    public final com.inmobi.media.g8 owner;
    public final AdMetaInfo info;

    public AdCallbackRunnable(com.inmobi.media.g8 adUnit, AdMetaInfo metaInfo, int kind) {
        this.kind = kind;
        this.owner = adUnit;
        this.info = metaInfo;
    }

    @Override
    public final void run() {
        // Only 0 is checked, so every other kind, negative ones included, takes the x branch.
        switch (kind) {
            case 0:
                com.inmobi.media.g8.z(this.owner, this.info);
                break;
            default:
                com.inmobi.media.g8.x(this.owner, this.info);
                break;
        }
    }
}
