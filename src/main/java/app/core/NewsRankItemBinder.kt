/*
 * Binds one ranked news item into its row when the adapter calls it with a payload list, which the
 * binder ignores. The root view is tagged with the news id. The rank badge gets a colored rounded
 * background and a 1-based number. The source icon is loaded with Coil, either right away with a
 * User-Agent header or through a coroutine task tied to the view's lifecycle. The source name and
 * title are then set, and the title is disabled once the news has been read.
 */
package app.core

import android.graphics.drawable.Drawable
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.core.SecondNewsChildBinding as ItemNewsRankBinding
import app.core.AppContainer3 as UserAgent
import coil.Coil
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import kotlinx.coroutines.GlobalScope

class NewsRankItemBinder(val holder: AdapterScope, val r: Float, val placeholderColor: Drawable) :
    (List<*>) -> Unit {
    /**
     * Each field read goes through holder.item, which is cast to NewsRankItem every time, so
     * binding a holder with any other item type throws ClassCastException.
     */
    override fun invoke(payloads: List<*>) {
        val news = (holder.item as NewsRankItem).news
        val binding = holder.binding as ItemNewsRankBinding
        binding.root.setTag(R.id.tag_news_id, (holder.item as NewsRankItem).news.getId())
        // Ranks 1 to 4 map to their own colors. Rank 0 and any rank above 4 share color_secondary.
        val rColor = when ((holder.item as NewsRankItem).rank) {
            0 -> UtilsR.color.color_secondary
            1 -> UtilsR.color.c_read_top_2
            2 -> UtilsR.color.c_read_top_3
            3 -> UtilsR.color.c_read_top_4
            4 -> UtilsR.color.c_read_top_5
            else -> UtilsR.color.color_secondary
        }
        // The radius r is passed as the first and last corner arguments and 0 as the two middle
        // ones.
        val placeholder = ShapeUtils.roundedRect(holder.context, rColor, r, 0F, 0F, r)
        binding.tvRank.run {
            background = placeholder
            // Ranks are 0-based and shown 1-based, so rank 2 displays "3".
            text = (holder.item as NewsRankItem).rank.plus(1).toString()
        }
        binding.ivNewsSource.run {
            val imgUrl = news.getSourceIconUrl()
            val imageLoader = Coil.of(context)
            // When the User-Agent string is non-empty, the request is queued right away with that
            // header, a dp_10 radius on all four corners, and placeholderColor as both the
            // placeholder and the error image.
            if (UserAgent.value.length > 0) {
                val requestLoader = Coil.of(context)
                val imageRequest = ImageRequest.Builder(context)
                imageRequest.data(imgUrl)
                imageRequest.target(this)
                imageRequest.addHeader("User-Agent", UserAgent.value)
                val radius = DimenUtils.dimen(UtilsR.dimen.dp_10)
                imageRequest.transformations(ImmutableLists.of(
                    ArrayUtils.toList(
                        arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius))
                    )
                ))
                imageRequest.placeholder(placeholderColor)
                imageRequest.error(placeholderColor)
                requestLoader.enqueue(imageRequest.build())
            } else {
                // Without a header, loading moves into a task in the view's lifecycle scope. If
                // the view has no lifecycle owner yet, a separate task in GlobalScope is used,
                // which is not cancelled with any screen.
                val owner = this.findViewTreeLifecycleOwner()
                if (owner != null) {
                    CoroutineLauncher.launch(
                        owner.lifecycleScope,
                        null,
                        SourceIconLoadTask(this, imgUrl, imageLoader, null, placeholderColor),
                        3
                    )
                } else {
                    CoroutineLauncher.launch(
                        GlobalScope.instance,
                        null,
                        DetachedSourceIconLoadTask(this, imgUrl, imageLoader, null, placeholderColor),
                        3
                    )
                }
            }
        }
        binding.tvSourceName.setText(news.sourceName)
        binding.tvTitle.run {
            text = news.title
            // A read item's title is disabled, so its styling can reflect the read state.
            isEnabled = !news.isRead
        }
    }
}
