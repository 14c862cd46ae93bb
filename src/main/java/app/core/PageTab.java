/*
 * Banner ad entry that forwards title, subtitle, type and position to an optional delegate, using
 * "", "", -1 and 0 when none is set. Its view comes from the holder.
 */
package app.core;

import android.view.View;

public final class PageTab extends BannerAdBase {
    public AdDelegate delegate;
    public AdLoaderA holder;

    @Override
    public final String getTitle() {
        return this.delegate == null ? "" : this.delegate.getTitle();
    }

    @Override
    public final String getSubtitle() {
        return this.delegate == null ? "" : this.delegate.getSubtitle();
    }

    @Override
    public final int getType() {
        if (this.delegate == null) {
            return -1;
        }
        return this.delegate.getType();
    }

    @Override
    public final int getPosition() {
        if (this.delegate == null) {
            return 0;
        }
        return this.delegate.getPosition();
    }

    @Override
    public final View getView() {
        // Unlike the getters above there is no null fallback, so holder must be set before the
        // view is requested.
        return this.holder.adView;
    }

    @Override
    public final void reload() {
        // The delegate must also implement AdEvents or this cast throws; cleanUp runs whether or
        // not a delegate exists.
        if (this.delegate != null) {
            ((AdEvents) this.delegate).destroy();
        }
        cleanUp();
    }

    public PageTab(BannerAd2 bannerAd2) {
        super(bannerAd2);
    }
}
