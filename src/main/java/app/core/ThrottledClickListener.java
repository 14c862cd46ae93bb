/*
 * Click listener for adapter items that sends either an item click or a follow toggle to a click
 * handler, chosen by an integer type. Both branches share one static last-click time in
 * WeatherIconMapper. A click accepted by any listener therefore blocks clicks on every listener
 * for the next 500 ms.
 */
package app.core;

import android.os.SystemClock;
import android.view.View;

import info.garlalix.news.model.NewsSource;

public final class ThrottledClickListener implements View.OnClickListener {

    public final int type;

    public final ClickHandler clickHandler;

    public final AdapterScope adapterScope;

    public ThrottledClickListener(ClickHandler clickHandler, AdapterScope adapterScope, int i) {
        this.type = i;
        this.clickHandler = clickHandler;
        this.adapterScope = adapterScope;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean isFollow;
        switch (this.type) {
            case 0:
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // elapsedRealtime is monotonic, so changing the wall clock can neither block
                // clicks nor let them through.
                long elapsed = elapsedRealtime - WeatherIconMapper.lastClickTime;
                // Ignore a click that follows the previous one within 500 ms.
                if (elapsed >= 1L && elapsed < 500L) {
                    // A gap of 0 ms is let through, and so is a gap of 500 ms or more. Clicks at
                    // 1000 and 1300 give 300, so the second is dropped and the stored time stays
                    // 1000.
                    return;
                }
                // The time is updated only for accepted clicks, so a run of fast taps is measured
                // from the last one that got through.
                WeatherIconMapper.lastClickTime = elapsedRealtime;
                AdapterScope adapterScope = this.adapterScope;
                // Item and position are read at click time, so they reflect the holder's current
                // binding.
                DiffItem item = (DiffItem) adapterScope.getItem();
                this.clickHandler.onItemClick(item, adapterScope.getBindingAdapterPosition());
                return;
            default:
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                long elapsed2 = elapsedRealtime2 - WeatherIconMapper.lastClickTime;
                if (elapsed2 >= 1L && elapsed2 < 500L) {
                    return;
                }
                WeatherIconMapper.lastClickTime = elapsedRealtime2;
                AdapterScope adapterScope2 = this.adapterScope;
                DiffItem item2 = (DiffItem) adapterScope2.getItem();
                int bindingAdapterPosition = adapterScope2.getBindingAdapterPosition();
                // The item is cast again, to PostItem, to read its source, so a non-post item here
                // throws ClassCastException.
                NewsSource postInfo = ((PostItem) adapterScope2.getItem()).getSource();
                // The flag sent is the opposite of the current state: a followed source asks for
                // unfollow (false), an unfollowed one for follow (true).
                if (postInfo.isFollow()) {
                    isFollow = false;
                } else {
                    isFollow = true;
                }
                this.clickHandler.onFollowClick(item2, bindingAdapterPosition, isFollow);
                return;
        }
    }
}
