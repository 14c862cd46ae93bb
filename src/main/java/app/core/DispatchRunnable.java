/*
 * Defers one int-valued call against a target chosen by mode, so that call can be posted as a
 * Runnable. run casts target to the type its mode expects and passes it value. A target that does
 * not match its mode fails with ClassCastException only when run executes. Modes 0 to 10 each have
 * a branch, and any other mode takes the final default branch.
 */
package app.core;

import android.view.View;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.sidesheet.SideSheetBehavior;

import info.garlalix.weather.ui.ui.aqi.AqiInfoView;
import info.garlalix.weather.ui.ui.aqi.AqiRodView;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int value;
    public final int mode;

    /**
     * Shortcut constructor that always sets mode 10, the branch that expects this parameter's
     * type.
     */
    public DispatchRunnable(int age, com.inmobi.media.s1 target) {
        this.mode = 10;
        this.value = age;
        this.target = target;
    }

    public DispatchRunnable(Object target, int age, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = age;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // What value means depends on the branch: an AQI reading in mode 0, a menu item id in mode
        // 4 and a sheet state in mode 6.
        int age = this.value;
        switch (mode) {
            case 0:
                ((AqiRodView) ((AqiInfoView) target).getBinding().getAqiRodView()).setAqi(age);
                return;
            case 1:
                com.inmobi.media.D1.x((com.inmobi.media.D1) target, age);
                return;
            case 2:
                com.inmobi.media.D5.a((com.inmobi.media.D5) target, age);
                return;
            case 3:
                MaxAdPlacer.a((MaxAdPlacer) target, age);
                return;
            case 4: {
                MainNavigator host = (MainNavigator) target;
                View navigationView = (BottomNavigationView) MainScreenPartsKt.getNavigation(host.binding);
                // The tag is set before setSelectedItemId, so the id is already on the view when
                // the selection change is handled.
                navigationView.setTag(Integer.valueOf(age));
                ((BottomNavigationView) MainScreenPartsKt.getNavigation(host.binding)).setSelectedItemId(age);
                return;
            }
            case 5:
                ((RadarUtils) target).onLoadFailed(age);
                return;
            case 6: {
                SideSheetBehavior behavior = (SideSheetBehavior) target;
                // The sheet's view, once laid out, settles to the state.
                behavior.setState(age);
                return;
            }
            case 7:
                com.applovin.impl.adview.a.r((com.applovin.impl.adview.a) target, age);
                return;
            case 8:
                com.applovin.impl.sdk.h.b((com.applovin.impl.sdk.h.a) target, age);
                return;
            case 9:
                com.applovin.impl.sb.f((com.applovin.impl.sb) target, age);
                return;
            case 10:
                com.inmobi.media.u.b(age, (com.inmobi.media.s1) target);
                return;
            default:
                com.inmobi.media.w5.a((com.inmobi.media.w5) target, age);
                return;
        }
    }
}
