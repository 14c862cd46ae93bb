/*
 * Click listener for a news item: logs the click for analytics, opens SummaryActivity for the
 * article with the presenter's source, and then reports the click with its position to an optional
 * ClickHandler.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.elteren.news.radar.ui.home.summary.SummaryActivity;

import info.garlalix.news.model.News;

import java.util.LinkedHashSet;

public final class NewsClickListener implements View.OnClickListener {

    public final ArticlePresenter presenter;
    public final News news;
    public final Context context;
    public final ClickHandler listener;
    public final int position;

    public NewsClickListener(ArticlePresenter presenter, News article, Context context, ClickHandler listener, int position) {
        this.presenter = presenter;
        this.news = article;
        this.context = context;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        LinkedHashSet trackedItems = AnalyticsEvents.trackedItems;
        AnalyticsEvents.logNewsClick(news, presenter.getSource());
        int code = SummaryActivity.defaultCode;
        SharedFactory.startSummaryActivity(context, news, presenter.getSource(), 24);
        // The handler may be null; when present, it runs only after the click is logged and the
        // activity start is requested.
        if (listener != null) {
            listener.onItemClick(presenter, position);
        }
    }

}
