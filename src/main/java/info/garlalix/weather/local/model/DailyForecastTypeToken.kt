/*
 * Keeps List<DailyForecast> past erasure so Gson rebuilds a typed list.
 */
package info.garlalix.weather.local.model

import com.google.gson.reflect.TypeToken
import info.garlalix.weather.model.DailyForecast

class DailyForecastTypeToken : TypeToken<List<DailyForecast>>()
