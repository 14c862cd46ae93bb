package app.core;

import java.util.ArrayList;

public abstract class AbstractAdAdapter extends AdItem implements AdSource, TrackerProvider {
    public final AdController config;
    public AdCallback callback;
    public final AdNetworkInfo tracker;
    public ArrayList pendingItems;
    public AdEventListener listener;
    /** The request callback of the load strategy of the step's chain (cloud_smith_v2). */
    public AdRequestCallback strategyCallback;

    public AbstractAdAdapter(AdController adController, AdConfig adConfig) {
        super(adConfig);
        this.config = adController;
        // The tracker is built once, from the controller's activity, when the adapter is
        // constructed.
        this.tracker = new AdNetworkInfo(this, adController.getActivity());
    }

    @Override
    public final AdNetworkInfo getTracker() {
        return this.tracker;
    }

    /**
     * Reports the controller's request id rather than one of its own.
     */
    @Override
    public final String getRequestId() {
        return this.config.requestId;
    }

    /** The step's eCPM as the top-value check reads it (the config's, times its factor). */
    public double tracker() {
        return adConfig.ecpm;
    }
}
