package app.core;

import com.elteren.news.radar.ui.location.NewGuideLocationActivity;

public final class NewGuideAdCallback extends Analytics {
    public final NewGuideLocationActivity activity;
    public final boolean dismissOnClose;

    public NewGuideAdCallback(NewGuideLocationActivity activity, boolean dismissOnClose) {
        this.activity = activity;
        this.dismissOnClose = dismissOnClose;
    }
    @Override
    public final void onAdResult(boolean adShown) {
        // The skip flag records whether the ad was shown.
        SummaryAdManager.setSkip(adShown);
        if (this.dismissOnClose) {
            this.activity.getDialog().dismiss();
        }
        LoggerHolder.logger.tag("ad_debug");
        LoggerHolder.logger.debug("first ad trigger " + adShown);
        // The next screen is launched before this activity finishes.
        Analytics2.launch(this.activity);
        this.activity.finish();
        // When no ad was shown, the close event is posted right away from here.
        if (!adShown) {
            onAdClose();
        }
    }
    @Override
    public final void onAdClose() {
        Flow1 flow = SharedEventBus.getStickyFlow();
        flow.post(new PushEvent("27642", AdPlacement.NEW_USER_LOCATION));
    }
}
