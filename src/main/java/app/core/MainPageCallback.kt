/*
 * Callback whose variant picks how a value sent from the news list is handled. Variant 0 takes a
 * Boolean and resets the list's CompatRecyclerView through ViewUtils when it is false. Any other
 * variant takes a ScrollEvent and dispatches on its ordinal to drive the controller's refresh
 * callback, anchor or loader.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import com.elteren.news.radar.ui.widget.CompatRecyclerView
import app.core.FeedState as PagingState
import app.core.NativeViewBinder as PagedListController
import app.core.NewsListBinding as ListBinding
import app.core.PageDataSupplier as RefreshCallback
import app.core.ScrollEvent as ListAction

class MainPageCallback(
    @JvmField val controller: PagedListController,
    @JvmField val variant: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                if (!(value as Boolean)) {
                    val recyclerView = (controller.binding as ListBinding).recyclerView as CompatRecyclerView
                    ViewUtils.reset(recyclerView)
                }
            }

            else -> {
                val action = value as ListAction
                val ordinal = action.ordinal
                // Ordinal 0 runs the controller's onRefresh callback and does nothing when that
                // callback is null; ordinals 1 to 3 act on the list binding.
                if (ordinal != 0) {
                    val binding = controller.binding as ListBinding
                    // Ordinals above 3 reach the else branch and throw UnmatchedBranchException.
                    when (ordinal) {
                        1 -> {
                            val layoutManager = (binding.recyclerView as CompatRecyclerView).layoutManager
                            // The anchor is updated only for a LinearLayoutManager; any other
                            // layout manager leaves it unchanged.
                            if (layoutManager is LinearLayoutManager) {
                                controller
                                    .updateAnchor(layoutManager.Q0())
                            }
                        }

                        2 -> {
                            val loader = controller.loader as FetchOwner
                            // The loader's paging state value is read anew on each ordinal 2
                            // event, so loadMore runs only when that current state allows it.
                            if ((loader.pagingState.value as PagingState).canLoadMore(true)) {
                                loader.loadMore(true)
                            }
                        }

                        3 -> {
                            val isLinear =
                                (binding.recyclerView as CompatRecyclerView).layoutManager is LinearLayoutManager
                        }

                        else -> throw UnmatchedBranchException(0)
                    }
                } else {
                    (controller.onRefresh as RefreshCallback?)
                        ?.invoke()
                }
            }
        }
    }
}
