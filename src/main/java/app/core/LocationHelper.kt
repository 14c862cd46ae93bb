package app.core

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The location guide's location steps (first start). */
object LocationHelper {
    /**
     * Looks the location up again (the last fix where permitted, else the IP city) and stores it
     * for the weather tab; [useCache] keeps an already stored one.
     */
    @JvmStatic
    fun requestLocation(activity: Activity, useCache: Boolean) {
        AppContainer2.appScope.launch(Dispatchers.IO) {
            val repository = AppContainer2.locationRepository()
            repository.getLocationByDgi(useCache)?.let { repository.saveLocation(it) }
        }
    }
}
