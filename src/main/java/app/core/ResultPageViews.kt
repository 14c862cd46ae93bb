package app.core

import android.view.ViewStub
import android.widget.TextView
import com.elteren.news.radar.R

/** The results page's stub of its empty view (fragment_news_result's empty_stub). */
val BindingHolder.viewStub: ViewStub
    get() = emptyStub

/** The text of the results page's empty view (layout_search_result_empty's empty_tip_tv). */
val SearchResultEmptyBinding.messageView: TextView
    get() = root.findViewById(R.id.empty_tip_tv)
