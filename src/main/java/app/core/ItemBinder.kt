/*
 * Invoked with a BindingItemViewHolder, it builds drawables from the holder's context and
 * registers a bind action. Mode 0 uses NewsCardBinder with a ripple and a shared index counter.
 * Any other mode uses NewsBindAction with a rounded icon.
 */
package app.core

import info.garlalix.utils.R.dimen
import info.garlalix.weather.ui.R.drawable
import kotlin.jvm.internal.Ref
import androidx.core.content.ContextCompat
import app.core.AdapterScope as BindingItemViewHolder

internal class ItemBinder(val host: MultiTypeHandler, val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit
    {
        when(mode) {
            0 -> {
                val holder = p1 as BindingItemViewHolder
                val placeholder = ContextCompat.getDrawable(holder.context, drawable.bg_source_icon)
                val context = holder.context

                // Mode 0 passes 0f as the corner value, whereas other modes pass the dp_7
                // dimension.
                val roundedDrawable = RoundedIconDrawable(context, 14, 0f)
                val rippleDrawable = ViewDrawables.createRippleDrawableDefault(context, 0, 0f, 0, 7)
                // A mutable int box that NewsCardBinder receives, so its value can change across
                // bind calls.
                val indexRef = Ref.IntRef()

                holder.bind(
                    NewsCardBinder(
                        holder,
                        placeholder,
                        rippleDrawable,
                        indexRef,
                        roundedDrawable,
                        host,
                        0
                    )
                )
            }
            else -> {
                val holder = p1 as BindingItemViewHolder
                val placeholder = ContextCompat.getDrawable(holder.context, drawable.bg_source_icon)
                val cornerRadius = DimenUtils.getDimension(dimen.dp_7)
                val context = holder.context

                val roundedDrawable = RoundedIconDrawable(context, 12, cornerRadius)

                holder.bind(NewsBindAction(holder, placeholder, roundedDrawable, host, 4))
            }
        }
    }
}
