/*
 * Holds one row that shows a horizontal list of day forecasts. It builds an adapter with an empty
 * forecast list, then in init attaches it and a horizontal, non-reversed LinearLayoutManager to
 * the binding's list view.
 */
package app.core

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DailyForecastViewHolder(
    val binding: SimpleBinding
) : RecyclerView.ViewHolder(
    binding.root as LinearLayoutCompat
) {
    val adapter = DailyForecastAdapter(
        context = (binding.root as LinearLayoutCompat).context,
        dayForecasts = ArrayList()
    )

    init {
        val recyclerView = binding.list as RecyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(
            (binding.root as LinearLayoutCompat).context,
            LinearLayoutManager.HORIZONTAL, false
        )
    }
}
