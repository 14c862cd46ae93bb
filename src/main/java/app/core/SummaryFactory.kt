/*
 * Produces one of several objects the summary activity needs, chosen by initKey: the status bar
 * view, the summary dialog, dialog holders, a view-model factory for the news in the intent, or
 * the summary list adapter. The adapter's delegates match items by class, inflate a binding, bind
 * the item and compare items by equality. News clicks open the news through the activity. Key 2
 * passes a nested factory with key 1, which calls showSummaryDialog(false) when invoked.
 */
package app.core

import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import info.garlalix.news.model.News
import info.garlalix.utils.StatusBarView
import app.core.SpacerItem as SummaryHeader
import app.core.SummaryTagItemUiState as SummaryParagraph
import app.core.SummaryItem as SummaryKeyPoint
import app.core.NewsItemUiState as SummaryRelatedNews
import app.core.SummaryTagBinding as ItemSummaryParagraphBinding
import app.core.ItemSummaryInteractiveBinding as ItemSummaryKeyPointBinding
import app.core.NewsSummaryBinding as ItemSummaryRelatedNewsBinding

class SummaryFactory(private val activity: SummaryActivity, private val initKey: Int) : () -> Any? {

    /**
     * Registers view types 13, 14, 15 and 4; the boolean flag is true only for related news. Only
     * the header and related-news bindings receive the click handler.
     */
    private val itemAdapter = { context: SummaryActivity ->
        val onNewsClick = { news: News -> context.openNews(news) }
        val adapter: MultiTypeAdapter = SummaryAdapter(onNewsClick)
        val delegates = adapter.delegates
        delegates.register(
            13, false,
            SummaryItemDelegate(
                { item: Any -> item is SummaryHeader },
                ItemSummaryHeaderBinding::inflate,
                { binding: ItemSummaryHeaderBinding, item: SummaryHeader -> binding.bind(item, onNewsClick) },
                { oldItem: SummaryHeader, newItem: SummaryHeader -> oldItem == newItem }
            )
        )
        delegates.register(
            14, false,
            SummaryItemDelegate(
                { item: Any -> item is SummaryParagraph },
                ItemSummaryParagraphBinding::inflate,
                { binding: ItemSummaryParagraphBinding, item: SummaryParagraph -> binding.bind(item) },
                { oldItem: SummaryParagraph, newItem: SummaryParagraph -> oldItem == newItem }
            )
        )
        delegates.register(
            15, false,
            SummaryItemDelegate(
                { item: Any -> item is SummaryKeyPoint },
                ItemSummaryKeyPointBinding::inflate,
                { binding: ItemSummaryKeyPointBinding, item: SummaryKeyPoint -> binding.bind(item) },
                { oldItem: SummaryKeyPoint, newItem: SummaryKeyPoint -> oldItem == newItem }
            )
        )
        delegates.register(
            4, true,
            SummaryItemDelegate(
                { item: Any -> item is SummaryRelatedNews },
                ItemSummaryRelatedNewsBinding::inflate,
                { binding: ItemSummaryRelatedNewsBinding, item: SummaryRelatedNews -> binding.bind(item, onNewsClick) },
                { oldItem: SummaryRelatedNews, newItem: SummaryRelatedNews -> oldItem == newItem }
            )
        )
        adapter
    }

    /**
     * Looked up on each call; the result is null when the window or the view is absent.
     */
    private val statusBar = {
        activity.window?.decorView?.findViewById<StatusBarView>(R.id.statusBarView)
    }

    override fun invoke(): Any? = when (initKey) {
        1 -> activity.showSummaryDialog(false)
        2 -> SummaryDialogHolder(activity, activity, SummaryFactory(activity, 1))
        3 -> ActivityDialogHolder(activity, activity, null)
        4 -> {
            // Throws if the intent carries no news, so key 4 needs an intent that has one.
            val news = activity.intent.extractNews()!!
            viewModelFactory {
                initializer { NewsOverviewViewModel(news) }
            }
        }

        // Any key outside 0 to 4 builds a new adapter on every call.
        0 -> statusBar()
        else -> itemAdapter(activity)
    }
}
