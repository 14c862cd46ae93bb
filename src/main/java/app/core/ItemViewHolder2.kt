package app.core

import android.widget.LinearLayout

/**
 * Holds an hourly detail binding whose root must be a LinearLayout.
 */
internal class ItemViewHolder2(
    val owner: ForecastAdapter,
    val binding: ItemHourlyDetailBinding
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root as LinearLayout)
