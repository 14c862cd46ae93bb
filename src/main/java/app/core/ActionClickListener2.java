/*
 * Click handler for a news item that picks its action from actionType, which is fixed at
 * construction. Type 0 logs a share click and opens a share dialog. Type 1 logs a news click and
 * opens the item. Any other value logs a news click and starts the summary screen. The host
 * supplies the context and the current item, which must be a NewsItemUiState or the cast throws.
 */
package app.core;

import android.view.View;

import com.elteren.news.radar.ui.home.summary.SummaryActivity;

import info.garlalix.news.model.News;

import java.util.LinkedHashSet;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int actionType;
    public final AdapterScope host;
    public final News news;

    /**
     * Argument i becomes actionType; the host and news are stored as given.
     */
    public ActionClickListener2(AdapterScope bufferPool, News news, int i) {
        this.actionType = i;
        this.host = bufferPool;
        this.news = news;
    }

    @Override
    public final void onClick(View view) {
        News news2 = this.news;
        AdapterScope bufferPool = this.host;
        switch (this.actionType) {
            case 0:
                AnalyticsEvents.logNewsShareClick("overview");
                new ShareNewsDialog(bufferPool.context, news2, "overview").show();
                return;
            case 1:
                LinkedHashSet linkedHashSet = AnalyticsEvents.shownIds;
                AnalyticsEvents.logNewsClick(news2, ((NewsItemUiState) bufferPool.getItem()).from);
                NewsItemUiState feedNews = (NewsItemUiState) bufferPool.getItem();
                NewsNavigator.openNewsItem(bufferPool.context, feedNews);
                return;
            default:
                LinkedHashSet linkedHashSet2 = AnalyticsEvents.shownIds;
                AnalyticsEvents.logNewsClick(news2, ((NewsItemUiState) bufferPool.getItem()).from);
                int defaultCode = SummaryActivity.defaultCode;
                String from = ((NewsItemUiState) bufferPool.getItem()).from;
                // Passes the news, the current item's from value and the fixed number 24.
                SharedFactory.startSummaryActivity(bufferPool.context, news2, from, 24);
                return;
        }
    }
}
