/*
 * Ad loader that builds an AppStore from its own arguments plus the controller data. It loads by
 * calling loadAd on each element of loaders, and it answers getRequestCallback with the AppStore's
 * tertiary field cast to ControllerRequestCallback.
 */
package app.core;

import com.lanbelor.ads.data.ControllerData;

import java.util.List;

public final class ControllerAdLoader extends BaseAdLoader {
    public final AppStore adSet;

    public ControllerAdLoader(AdManager adLoader, AdRequestCallback callback, AdEventListener listener, ControllerData controller, List<?> loaders) {
        super(adLoader, callback, listener, loaders);
        adSet = new AppStore(adLoader, callback, listener, controller, loaders);
    }

    @Override
    public final void loadAds() {
        // Every element must be an AdLoader2, or the loop throws ClassCastException.
        for (AdLoader2 adLoader : (List<AdLoader2>) loaders) {
            adLoader.loadAd();
        }
    }

    @Override
    public final AdRequestCallback getRequestCallback() {
        return (ControllerRequestCallback) adSet.tertiary;
    }
}
