/*
 * Holds the binding, whose root card must be a RainPrecipitationCard.
 */
package app.core

import info.garlalix.weather.ui.ui.rain.RainPrecipitationCard

class RainPrecipitationViewHolder(val binding: HourlyForecastBinding) : 
    androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.rootCard as RainPrecipitationCard)
