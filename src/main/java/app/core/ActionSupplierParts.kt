package app.core

import info.garlalix.weather.model.DailyForecast

/** A day's high in the getter form ActionSupplier's kind 9 (the daily strip's bars) reads. */
fun DailyForecast.getHighTemperature(): Int? = highTemperature

/** A day's low in the getter form ActionSupplier's kind 9 reads. */
fun DailyForecast.getLowTemperature(): Int? = lowTemperature
