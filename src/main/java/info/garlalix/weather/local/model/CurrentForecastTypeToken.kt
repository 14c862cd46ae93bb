/*
 * Captures the CurrentForecast type so Gson can deserialize it reflectively.
 */
package info.garlalix.weather.local.model

import com.google.gson.reflect.TypeToken
import info.garlalix.weather.model.CurrentForecast

class CurrentForecastTypeToken : TypeToken<CurrentForecast>()
