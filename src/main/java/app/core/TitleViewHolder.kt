/*
 * RecyclerView holder whose item view is the binding's root.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView

class TitleViewHolder(val binding: HourlyForecastBinding) : RecyclerView.ViewHolder(binding.root)
