package app.core

import info.garlalix.location.model.GeoLocation

/** A state of the weather screen, as WeatherViewModel.state holds it and WeatherStateCollector shows it. */
typealias WeatherStateEvent = Any

/** Nothing asked for yet: the screen stays as it is. */
object EmptyState

typealias WeatherIdle = EmptyState

/** A forecast is being asked for: the refresh indicator runs. */
val Loading: InstanceHolder
    get() = InstanceHolder.INSTANCE

/** No forecast could be had for the location. */
data class ForecastFailedEvent(val location: GeoLocation?)
