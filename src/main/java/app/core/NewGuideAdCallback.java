/*
 * Ad callback for the new-guide location screen. After the ad result it records the skip flag,
 * optionally closes the dialog, logs, calls Analytics2.launch and finishes the activity.
 */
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
        SummaryAdManager.INSTANCE.setSkip(adShown);
        if (this.dismissOnClose) {
            this.activity.getDialog().dismiss();
        }
        LoggerHolder.logger.tag("ad_debug");
        LoggerHolder.logger.debug("first ad trigger " + adShown);
        Analytics2.launch(this.activity);
        this.activity.finish();
        // When no ad was shown, onAdClose runs here so the sticky push event is still emitted.
        if (!adShown) {
            onAdClose();
        }
    }
    @Override
    public final void onAdClose() {
        kotlinx.coroutines.flow.MutableSharedFlow<Object> flow = SharedEventBus.withSticky();
        flow.tryEmit(new PushEvent("27642", LoginSource.NEW_USER_LOCATION));
    }
}
