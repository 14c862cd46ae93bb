/*
 * Holds the adapter and the row binding, and uses the binding's root as the item view.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(val adapter: ForecastAdapter, val binding: ItemDailyDetailBinding) :
    RecyclerView.ViewHolder(binding.root) {
}
