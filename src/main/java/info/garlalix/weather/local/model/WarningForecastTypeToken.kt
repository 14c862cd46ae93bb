/*
 * Captures the WarningForecast type so Gson can deserialize it reflectively.
 */
package info.garlalix.weather.local.model

import com.google.gson.reflect.TypeToken
import info.garlalix.weather.model.WarningForecast

class WarningForecastTypeToken : TypeToken<WarningForecast>()
