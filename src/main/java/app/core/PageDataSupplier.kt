/*
 * Supplies the news feed fragment with values and actions from a single Function0, choosing the
 * behaviour by an integer selector. The choices are the category id argument, a view-model
 * factory, a channel feed controller, switching to or reselecting the home page, and deciding
 * whether a back press is consumed. The back-press path keeps a counter on FetchOwner that lasts
 * across calls, so the first and second presses take different routes. The result is true only
 * when a popup is showing, when the feed is scrolled and ready on the first press, or when the
 * trending popup is shown on the second press.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.CompatRecyclerView
import info.garlalix.news.model.News
import app.core.ChannelType as NewsCategory
import app.core.DhItem as PriorityPopup
import app.core.NewsFragment as NewsFeedFragment
import app.core.NewsItemUiState as NewsItem
import app.core.NewsListBinding as FeedBinding
import app.core.NotificationPermissionTracker as EventLogger
import app.core.TechItem as SourcePopup

// Lambdas of the news feed fragment, selected by [which]; the last one handles the back press.
class PageDataSupplier(
    val fragment: NewsFeedFragment, val which: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val fragment = this.fragment
        // Any which outside 0 to 4 falls through to the back-press handling.
        when (which) {
            0 -> {
                // The result is null when the fragment has no arguments or no category_id entry.
                return fragment.arguments?.getString("category_id")
            }
            1 -> {
                // categoryId must already hold a String here; a null value makes this cast throw.
                val categoryId = fragment.categoryId.value as String
                val initializers = ArrayList<ModelInitializer>()
                initializers.add(
                    ModelInitializer(FetchOwner::class.java, CategoryInitializer(categoryId, 24))
                )
                // The list is spread into the vararg constructor, so the factory receives exactly
                // one initializer, keyed by FetchOwner's class.
                return ModelFactory(*initializers.toTypedArray())
            }
            2 -> {
                return ChannelFeedController(fragment, fragment.viewModel(), fragment.categoryId.value as String)
            }
            3 -> {
                fragment.selectPage(R.id.page_home)
                return Unit
            }
            4 -> {
                fragment.reselectPage(R.id.page_home)
                return Unit
            }
            else -> {
                // The press starts as not consumed, and only the branches below that set this flag
                // stop it here.
                var handled = false
                // An inactive fragment never consumes the back press.
                if (fragment.isActive()) {
                    val priorityPopup = fragment.popupManager().popups.firstOrNull { it is PriorityPopup }
                    // A priority popup that is showing consumes the press and nothing else is done
                    // (see the final else).
                    if (priorityPopup == null || !priorityPopup.isShowing()) {
                        val sourcePopup = fragment.popupManager().popups.firstOrNull { it is SourcePopup }
                        if (sourcePopup == null || !sourcePopup.isShowing()) {
                            // backPressCount is shared on FetchOwner and is not reset in this
                            // method, so once it holds any value other than 0 or 1, neither branch
                            // runs and the press passes through.
                            val count = FetchOwner.backPressCount
                            if (count == 0) {
                                FetchOwner.backPressCount = count + 1
                                val categoryId = fragment.categoryId.value as String
                                // On the first press in the For You channel, forYouFlag is cleared
                                // before the scroll check.
                                if (categoryId == NewsCategory.ForYou.name) {
                                    FetchOwner.forYouFlag = false
                                }
                                // The counter has already advanced, so an unscrolled or unready
                                // feed lets the first press pass while the next press still takes
                                // the trending path.
                                if (fragment.isScrolled() && fragment.viewModel().isReady()) {
                                    handled = true
                                }
                            } else if (count == 1) {
                                // The counter advances before the search, so a second press that
                                // finds no trending news is not tried again.
                                FetchOwner.backPressCount = count + 1
                                val controller = fragment.feedController()
                                val layoutManager =
                                    ((controller.binding as FeedBinding).list as CompatRecyclerView).layoutManager
                                var news: News? = null
                                if (layoutManager is LinearLayoutManager) {
                                    val items = controller.adapter().differ.items
                                    // The search starts one past the last visible row; for
                                    // example, 5 gives 6.
                                    val start = layoutManager.findLastVisibleItemPosition() + 1
                                    // The bounds check skips the search when the last visible row
                                    // is the final item or the list is empty. For example, with 10
                                    // items and row 9 visible, start is 10 and nothing is
                                    // searched. With no visible rows, findLastVisibleItemPosition
                                    // gives -1, so start is 0.
                                    if (start >= 0 && start <= items.size - 1) {
                                        // first news after the visible ones that may be shown as trending
                                        news = items.subList(start, items.size)
                                            .filterIsInstance<NewsItem>()
                                            .map { it.news }
                                            .firstOrNull { it.canShowTrending() }
                                    }
                                }
                                if (news != null) {
                                    // The news is stored on the view model before tryShow(false)
                                    // is called, and the press is consumed only if tryShow returns
                                    // true.
                                    fragment.viewModel().trendingNews = news
                                    handled = fragment.popupManager().tryShow(false)
                                }
                            }
                        } else {
                            val trackingEnabled = EventLogger.enabled
                            val shownSourcePopup =
                                fragment.popupManager().popups.firstOrNull { it is SourcePopup } as? SourcePopup
                            // Every link in this chain may be null, and any null gives the
                            // fallback value before tracking.
                            val from = shownSourcePopup?.config?.source?.from ?: ""
                            // A source popup that is showing logs a back event and consumes the
                            // press.
                            EventLogger.track(from, "back")
                            handled = true
                        }
                    } else {
                        handled = true
                    }
                }
                return handled
            }
        }
    }
}
