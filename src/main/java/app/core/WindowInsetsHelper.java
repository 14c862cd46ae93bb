/*
 * Controls system bar visibility and light appearance for a Window along one of two paths chosen
 * by switching. With 1 it drives the window's WindowInsetsController, mostly through
 * InsetsControllerCompat helpers. With 0 it edits legacy system UI visibility flags on the decor
 * view and passes type 8 to the MultiTypeHandler's payload. The constructor stores the matching
 * controller object, which the methods cast by the same switch.
 */
package app.core;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class WindowInsetsHelper extends DrawableLoader {
    public final int switching;
    public final Window window;
    public final Object controller;

    public WindowInsetsHelper(Window window, MultiTypeHandler handler, int i) {
        super();
        this.switching = i;
        // Value 1 takes the controller from the window; any other value keeps the handler as the
        // controller.
        switch (i) {
            case 1:
                this.controller = window.getInsetsController();
                this.window = window;
                return;
            default:
                this.window = window;
                this.controller = handler;
                return;
        }
    }

    @Override
    public final void hideSystemBars(int flags) {
        switch (this.switching) {
            case 0:
                int i = 1;
                // Walks the single bits 1, 2, 4 and so on up to 256 of flags. Bit 1 (status bars)
                // adds SYSTEM_UI_FLAG_FULLSCREEN (4), bit 2 (navigation bars) adds
                // SYSTEM_UI_FLAG_HIDE_NAVIGATION (2), bit 8 calls the handler's payload, and other
                // bits are ignored. For example, flags 3 sets both visibility flags.
                while (i <= 256) {
                    boolean z = (flags & i) != 0;
                    if (z) {
                        switch (i) {
                            case 1:
                                addSystemUiFlags(4);
                                break;
                            case 2:
                                addSystemUiFlags(2);
                                break;
                            case 8:
                                ((BehaviorHandler) ((MultiTypeHandler) this.controller).payload).handle();
                                break;
                            default:
                                break;
                        }
                    }
                    i <<= 1;
                }
                return;
            default:
                // type 8 is left out of the controller call
                ((WindowInsetsController) this.controller).hide(flags & ~8);
                return;
        }
    }

    @Override
    public final void showSystemBars() {
        switch (this.switching) {
            case 0:
                // Replaces SYSTEM_UI_FLAG_IMMERSIVE (2048) with SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // (4096).
                clearSystemUiFlags(2048);
                addSystemUiFlags(4096);
                return;
            default:
                InsetsControllerCompat.applyTransientBehavior((WindowInsetsController) this.controller);
                return;
        }
    }

    @Override
    public final void setLightStatusBar(boolean value) {
        switch (this.switching) {
            case 0:
                if (value) {
                    // Light status icons need the window to draw the bar background.
                    // FLAG_TRANSLUCENT_STATUS is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    // (Integer.MIN_VALUE) is added before SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (8192).
                    // Turning it off clears only the light flag.
                    this.window.clearFlags(67108864);
                    this.window.addFlags(Integer.MIN_VALUE);
                    addSystemUiFlags(8192);
                    return;
                }
                clearSystemUiFlags(8192);
                return;
            default:
                if (value) {
                    // Sets the same light status bar bit on the decor view too, then applies the
                    // controller appearance; the window check guards only the legacy step.
                    if (this.window != null) {
                        View decorView = this.window.getDecorView();
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x2000);
                    }
                    InsetsControllerCompat.setStatusLightOn((WindowInsetsController) this.controller);
                    return;
                }
                if (this.window != null) {
                    View decorView = this.window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~0x2000);
                }
                InsetsControllerCompat.setStatusLightOff((WindowInsetsController) this.controller);
                return;
        }
    }

    @Override
    public final boolean isLightStatusBar() {
        switch (this.switching) {
            case 0:
                return (this.window.getDecorView().getSystemUiVisibility() & 8192) != 0;
            default:
                // The compat refresh runs before the read; bit 8 is APPEARANCE_LIGHT_STATUS_BARS.
                InsetsControllerCompat.refreshAppearance((WindowInsetsController) this.controller);
                return (((WindowInsetsController) this.controller).getSystemBarsAppearance() & 8) != 0;
        }
    }

    @Override
    public void setLightNavBars(boolean b) {
        switch (this.switching) {
            // Only the controller path changes anything here: 16 is
            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, and -17 clears just that bit. With switching 0
            // the call does nothing.
            case 1:
                if (b) {
                    if (this.window != null) {
                        this.window.getDecorView().setSystemUiVisibility(this.window.getDecorView().getSystemUiVisibility() | 16);
                    }
                    InsetsControllerCompat.setNavLightOn((WindowInsetsController) this.controller);
                } else {
                    if (this.window != null) {
                        this.window.getDecorView().setSystemUiVisibility(this.window.getDecorView().getSystemUiVisibility() & -17);
                    }
                    InsetsControllerCompat.setNavLightOff((WindowInsetsController) this.controller);
                }
            default:
        }

    }

    public void addSystemUiFlags(int flags) {
        this.window.getDecorView().setSystemUiVisibility(this.window.getDecorView().getSystemUiVisibility() | flags);
    }

    public void clearSystemUiFlags(int flags) {
        // flags ^ -1 equals ~flags, so clearing 8192 from 12288 leaves 4096 and keeps every other
        // bit.
        this.window.getDecorView().setSystemUiVisibility(this.window.getDecorView().getSystemUiVisibility() & (flags ^ -1));
    }
}
