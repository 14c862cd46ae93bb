/*
 * Handles clicks on the choices of a LocationAccessView. Kind 0 hands the click to
 * onEnableClicked. Any other kind tracks a "no" analytics event, detaches the view from its parent
 * and, if a callback is set, reports NO_THANKS to it.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import kotlin.jvm.functions.Function1;

public final class ChoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final LocationAccessView host;

    public ChoiceClickListener(LocationAccessView host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                LocationAccessView.onEnableClicked(host);
                return;
            default:
                ViewFinder.track(AppContainer2.getAnalytics(), "loc_access_page_no");
                LocationAccessView h = host;
                ViewParent parent = h.getParent();
                AndroidUtils.removeFromParent(h, parent instanceof ViewGroup ? (ViewGroup) parent : null);
                // The view has already been removed when the callback runs.
                Function1 function1 = h.callback;
                if (function1 != null) {
                    function1.invoke(LocationAccessChoice.NO_THANKS);
                }
        }
    }
}
