package app.core

import android.content.Context
import android.view.View
import info.garlalix.location.model.GeoLocation

/** The names StateCollector calls these under: the location prefs, the search field's keyboard, the dimmed button. */
object Prefs {
    @JvmStatic
    fun getInstance(): LocationPrefs = IpLocationHelper.prefs()
}

/** Whether the IP city's correctness is still to be reported, under the key LocationPrefs.needAnalyticIpCityCorrect reads. */
var LocationPrefs.needAnalyticIpCityCorrectPref: Boolean
    get() = needAnalyticIpCityCorrect
    set(value) = MmkvUtils.putValue(openMmkv(), "needAnalyticIpCityCorrect", value)

fun ListUtils2.lastIndex(list: List<*>): Int = list.lastIndex

fun AndroidUtils.Companion.hideKeyboard(context: Context, view: View) = AndroidUtilsCalls.hideKeyboard(context, view)

fun AndroidUtils.Companion.setEnabledWithDimming(view: View, enabled: Boolean) = view.setEnabledWithDimming(enabled)

suspend fun WeatherViewModel.Companion.loadForecast(viewModel: WeatherViewModel, location: GeoLocation?, force: Boolean) =
    viewModel.loadForecast(location, force)

/** The search history page's binding (BindingHolder kind 11): the delete button, as StateCollector kind 17 reads it. */
val BindingHolder.actionView: View
    get() = first as View
