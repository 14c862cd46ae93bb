/*
 * Click handler for list rows whose behaviour is fixed by action. Action 0 sets the row's
 * selection to the opposite of its current selected flag. Action 1 and any unlisted value report a
 * source click with the bound position. Action 2 shows the read-full-story flow through
 * SummaryAdManager for a SpacerItem that has news, then increments and logs the cached
 * readFullStoryTimes counter.
 */
package app.core

import android.view.View
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import app.core.LoggerHolder.logger as KeepAlive

class ItemClickListener2(private val host: MultiTypeHandler, private val holder: AdapterScope, val action: Int) : View.OnClickListener {


    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The item is cast both to DiffItem and to SpacerItem, so a row of any other type
                // throws ClassCastException here.
                host.toggleSelection(
                    holder.getItem() as DiffItem,
                    holder.bindingAdapterPosition,
                    !(holder.getItem() as SpacerItem).selected
                )
            }

            1 -> {
                host.onSourceClicked(holder.getItem() as DiffItem, holder.bindingAdapterPosition)
            }

            2 -> {
                val item = holder.getItem()
                holder.bindingAdapterPosition
                when (item) {
                    is SpacerItem -> {
                        item.news?.let {
                            val activity = host.payload as SummaryActivity
                            SummaryAdManager.show(activity, ReadFullStoryAction(activity, it, 0),
                                "s_read_full")
                            val cache = AppContainer2.getCache()
                            cache.readFullStoryTimes = cache.readFullStoryTimes + 1L
                            KeepAlive.logInfo("点击read full story的次数：" + cache.readFullStoryTimes)
                        }
                    }
                }
            }

            else -> {
                host.onSourceClicked(holder.getItem() as DiffItem, holder.bindingAdapterPosition)
            }
        }

    }
}
