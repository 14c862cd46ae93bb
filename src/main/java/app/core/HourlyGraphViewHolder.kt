/*
 * View holder for the hourly forecast row. At creation it attaches a single HourlyForecastAdapter2
 * to the binding's RecyclerView with a horizontal, non-reversed linear layout, and adapter exposes
 * that same instance.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HourlyGraphViewHolder(
    val binding: HourlyForecastBinding
) : RecyclerView.ViewHolder(binding.root) {
    val graphAdapter = HourlyForecastAdapter2()

    val adapter: HourlyForecastAdapter2
        get() = graphAdapter
    init {
        val rv = binding.recyclerView
        rv.setAdapter(graphAdapter)
        rv.setLayoutManager(LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false))
    }
}
