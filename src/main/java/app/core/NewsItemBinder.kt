/*
 * Fills one small news row when invoked, ignoring the list argument. It reads the row's binding
 * and its ArticlePresenter item, lets ImageTransformer.bindNewsItem set the source icon, source
 * name, image, title, publish time and video flag using the placeholder, the RoundedIconDrawable
 * and radius, and then lets bindClick attach onItemClick to the root and source icon.
 */
package app.core

import android.graphics.drawable.Drawable
import info.garlalix.weather.ui.widget.VideoFlagImageView
import kotlin.Unit
import kotlin.jvm.functions.Function1

class NewsItemBinder(val holder: CornerRadiusSpec, val placeholder: Drawable?, val cornerRadius: RoundedIconDrawable,
    val radius: Float, val onItemClick: ClickHandler) : Function1<List<*>, Unit> {
    override fun invoke(it: List<*>) {
        val binding = holder.binding as SmallNewsBinding
        val news = (holder.getItem() as ArticlePresenter)
        val ivNewsSource = (binding.ivNewsSource)
        val tvNewsSource = (binding.tvNewsSource)
        val ivNewsImg = (binding.ivNewsImg)
        val tvNewsTitle = (binding.tvNewsTitle)
        val tvPublishTime = (binding.tvPublishTime)
        val ivVideoFlag: VideoFlagImageView = (binding.ivVideoFlag)
        ImageTransformer.bindNewsItem(
            placeholder,
            cornerRadius,
            news,
            ivNewsSource, tvNewsSource, ivNewsImg, null, tvNewsTitle, tvPublishTime,
            ivVideoFlag, this.radius
        )

        val news2 = (holder.getItem() as ArticlePresenter)
        val root = (binding.root)
        val ivNewsSource2 = (binding.ivNewsSource)
        // The adapter position passed is the value read at bind time, not at click time.
        ImageTransformer.bindClick(
            onItemClick,
            news2,
            root,
            ivNewsSource2,
            tvNewsSource, holder.getBindingAdapterPosition()
        )
    }
}
