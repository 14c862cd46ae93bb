/*
 * Shows a menu for one news item with three rows: flag it as fake, mark it as not interesting, or
 * report something else. onCreate inflates the layout, requires all three rows to exist, wraps
 * them in a LayoutBinding2, and then styles them and wires their clicks. The first two rows only
 * confirm with a toast and close the menu. The third opens a NewsReportDialog for the same news
 * and closes this menu.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.elteren.news.radar.R
import info.garlalix.news.model.News

class NewsMoreDialog(context: Context, private val news: News, private val from: String) : BaseDialog(context) {

    private lateinit var binding: LayoutBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; setContentView below attaches it to the dialog window.
        val inflate = layoutInflater.inflate(R.layout.dialog_news_more, null, false)
        val rootView = inflate as LinearLayoutCompat
        val rlFakeNews = rootView.findViewById<RelativeLayout>(R.id.rlFakeNews)
        // The rows are checked in the order fake, not-interested, other. The first missing row
        // throws a NullPointerException that names its resource, and no later check runs.
        if (rlFakeNews == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.rlFakeNews))
        } else {
            val rlNotInterested = rootView.findViewById<RelativeLayout>(R.id.rlNotInterested)
            if (rlNotInterested == null) {
                throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.rlNotInterested))
            } else {
                val rlOther = rootView.findViewById<RelativeLayout>(R.id.rlOther)
                if (rlOther == null) {
                    throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.rlOther))
                } else {
                    binding = LayoutBinding2(rootView, rlFakeNews, rlNotInterested, rlOther, 6)

                    setContentView(rootView)

                    val contentView = binding.root as LinearLayoutCompat
                    // The white background gets two 12dp radius arguments and two zero ones, so
                    // only some of its corners are rounded.
                    val bgAll = createRoundRectDrawable(context, info.garlalix.utils.R.color.white, DimenUtils.dimenToPx(info.garlalix.utils.R.dimen.dp_12), DimenUtils.dimenToPx(info.garlalix.utils.R.dimen.dp_12), 0f, 0f)
                    contentView.background = bgAll
                    // Each row builds its own ripple drawable instead of sharing one, because a
                    // Drawable instance holds the bounds and press state of the view that draws
                    // it.
                    val bgFlag = createRippleDrawableDefault(context)
                    val fakeNewsRow = binding.firstRow as RelativeLayout
                    fakeNewsRow.background = bgFlag
                    val bgNotInterested = createRippleDrawableDefault(context)
                    val notInterestedRow = binding.secondRow as RelativeLayout
                    notInterestedRow.background = bgNotInterested
                    val bgOther = createRippleDrawableDefault(context)
                    val otherRow = binding.thirdRow as RelativeLayout
                    otherRow.background = bgOther

                    fakeNewsRow.setOnClickListener {
                        showOkToast(R.string.report_fake_ok)
                        dismiss()
                    }

                    notInterestedRow.setOnClickListener {
                        showOkToast(R.string.report_not_interested_ok)
                        dismiss()
                    }

                    otherRow.setOnClickListener {
                        // The report dialog is shown first, and then this menu is dismissed.
                        NewsReportDialog(context, news).show()
                        dismiss()
                    }

                    return
                }
            }
        }
    }
}
