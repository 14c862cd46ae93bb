/*
 * Click listener for list items whose behaviour depends on which constructor built it:
 * presenter-first gives kind 0, holder-first gives kind 1. Kind 0 passes the bound item and its
 * adapter position to the presenter's long-click handler. Kind 1 logs a news click, opens
 * SummaryActivity for the item's news and tag, then notifies the presenter's click handler.
 */
package app.core;

import android.view.View;

import com.elteren.news.radar.ui.home.summary.SummaryActivity;

import info.garlalix.news.model.News;

import java.util.LinkedHashSet;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final ItemPresenter presenter;
    public final AdapterScope holder;

    public ItemClickListener(AdapterScope holder, ItemPresenter presenter) {
        kind = 1;
        this.holder = holder;
        this.presenter = presenter;
    }

    public ItemClickListener(ItemPresenter presenter, AdapterScope holder) {
        kind = 0;
        this.presenter = presenter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                presenter.onItemLongClick((DiffItem) holder.getItem(), holder.getBindingAdapterPosition());
                return;
            default:
                LinkedHashSet shownIds = AnalyticsEvents.shownIds;
                String tag = ((ItemWrapper) holder.getItem()).tag;
                AnalyticsEvents.logNewsClick(((ItemWrapper) holder.getItem()).news, tag);
                int defaultCode = SummaryActivity.defaultCode;
                News news = ((ItemWrapper) holder.getItem()).news;
                String itemTag = ((ItemWrapper) holder.getItem()).tag;
                // The activity start is requested before the presenter is told, so the presenter
                // sees the click after navigation has begun.
                SharedFactory.startSummaryActivity(holder.context, news, itemTag, 16);
                presenter.onItemClick((DiffItem) holder.getItem(), holder.getBindingAdapterPosition());
                return;
        }
    }
}
