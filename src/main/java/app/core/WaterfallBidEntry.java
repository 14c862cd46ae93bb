/*
 * Holds one bid for a waterfall, with its price in CPM cents and its entry name.
 */
package app.core;

import com.applovin.biddingkit.gen.Bid;
import com.applovin.biddingkit.waterfall.WaterfallEntry;

public final class WaterfallBidEntry implements WaterfallEntry, Comparable {
    public Bid bid;
    public double cpmCents;
    public String entryName;

    @Override
    public final Bid getBid() {
        return this.bid;
    }

    @Override
    public final double getCPMCents() {
        return this.cpmCents;
    }

    @Override
    public final String getEntryName() {
        return this.entryName;
    }

    @Override
    public final int compareTo(Object other) {
        // The arguments are swapped so that sorting puts higher cpmCents first, for example 250.0
        // before 120.0.
        return Double.compare(((WaterfallBidEntry) other).cpmCents, this.cpmCents);
    }
}
