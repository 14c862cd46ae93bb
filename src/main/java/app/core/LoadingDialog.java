/*
 * Full-screen loading dialog. setupWindow makes the window undimmed, centred and full size, with a
 * white status bar and no decor padding, and stops outside touches from dismissing it. onCreate
 * inflates a layout that must hold a circular progress indicator and installs a key listener. Each
 * window step fetches the window again and skips itself when there is none.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elteren.news.radar.R;

public final class LoadingDialog extends BaseDialog2 {

    @Override // app.core.BaseDialog2
    public final void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0.0f);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // Gravity 17 is Gravity.CENTER, which centres the dialog both horizontally and
            // vertically.
            window2.setGravity(17);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the status bar colour
            // set next needs in order to take effect.
            window3.addFlags(Integer.MIN_VALUE);
        }
        Window window4 = getWindow();
        if (window4 != null) {
            // -1 as an ARGB int is opaque white.
            window4.setStatusBarColor(-1);
        }
        Window window5 = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (window5 != null) {
            layoutParams = window5.getAttributes();
        }
        if (layoutParams != null) {
            // -1 is MATCH_PARENT, so the dialog fills the full width here and the full height
            // below.
            layoutParams.width = -1;
        }
        if (layoutParams != null) {
            layoutParams.height = -1;
        }
        Window window6 = getWindow();
        if (window6 != null) {
            // The attributes are written back so that the size change applies. Without a window,
            // layoutParams stayed null and this step is skipped.
            window6.setAttributes(layoutParams);
        }
        Window window7 = getWindow();
        if (window7 != null) {
            View decorView = window7.getDecorView();
            if (decorView != null) {
                decorView.setPadding(0, 0, 0, 0);
            }
        }
        setCanceledOnTouchOutside(false);
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.layout_fullscreen_loading, null, false);
        int i = R.id.loading_image;
        // The indicator is looked up only to check the layout. If it is missing, this fails at
        // once with the view's resource name.
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewLookup.findChildViewById(i, inflate);
        if (circularProgressIndicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        // The root of the inflated layout is cast to FrameLayout and becomes the whole content.
        FrameLayout frameLayout = (FrameLayout) inflate;
        setContentView(frameLayout);
        setOnKeyListener(new KeyListener(1));
    }

    public LoadingDialog(Context context, int i) {
        super(context, i);
    }
}
