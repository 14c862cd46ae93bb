package app.core;

import android.view.View;

/** Click on a native ad's view (mode 0: a registered view, 1: the call-to-action view). */
public final class NativeAdClickListener implements View.OnClickListener {
    public final NativeAdController controller;
    public final int mode;

    public NativeAdClickListener(NativeAdController controller, int mode) {
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        controller.performAction(2);
    }
}
