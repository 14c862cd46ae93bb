package app.core

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import info.garlalix.location.datasource.net.model.NetworkGeoLocation
import info.garlalix.location.datasource.net.model.NetworkUSLocation
import info.garlalix.location.model.GeoLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlin.coroutines.CoroutineContext

/*
 * The location screens' data and Android helpers: the repository's searches under the names their
 * callers use, and the helpers those screens call (as AndroidUtils, NavigationUtils, ScreenUtils or
 * DimenUtils) in the forms they call them; where AndroidUtils or MiscUtils2 hold one, it hands on to theirs.
 */

/** The city searches: US cities for US English, else the geo search (loadLocations). */
suspend fun LocationRepository.search(query: String): Result<List<GeoLocation>> = loadLocations(this, query)

val LocationRepository.dataSource: AppTasks
    get() = locationRemoteDataSource

val LocationRepository.remoteDataSource: AppTasks
    get() = locationRemoteDataSource

val NetworkUSLocation.lng: Double
    get() = lon

/** A location in the words of the US city search (country, state, city as levels 1 to 3). */
fun GeoLocation(
    lat: Double,
    lon: Double,
    name: String,
    displayName: String,
    fName: String,
    country: String,
    state: String?,
    city: String?,
    language: String,
): GeoLocation = GeoLocation(
    lat = lat, lon = lon, cityName = name, longName = displayName, showName = fName,
    level1 = country, level2 = state, level3 = city, lang = language
)

/** A location-permission request (onResult asks). */
class PermissionLauncher(private val launcher: ActivityResultLauncher<Array<String>>) {
    fun launch(permissions: Array<String>) = launcher.launch(permissions)

    fun onResult(permissions: Array<String>) = launcher.launch(permissions)
}

/** The location that was current before the last pick, as JSON. */
fun AppSettings.saveLocationJson(json: String) {
    historyLocation = json
}

/** layout_access_location: the animation, enable and no-thanks. */
class LayoutAccessLocationBinding(val root: View, val view: View, val tvEnable: View, val tvNoThanks: View) {
    val animationView: View
        get() = view
}

/** What the access view's user chose. */
enum class AccessResult { ENABLE, CANCEL, PERMISSION_CALLBACK }

fun LocationAccessView.setFrom(value: String) {
    from = value
}

fun LocationAccessView.setCallback(value: (AccessResult) -> Unit) {
    callback = value
}

/** The navigation bar's mode. */
class NavigationMode(val isGesture: Boolean, val isBarVisible: Boolean)

/** AndroidUtils' location check in the call form LocationLookup uses. */
fun AndroidUtils.Companion.hasCoarseLocationPermission(context: Context) = with(AndroidUtils) { context.hasCoarseLocationPermission() }

/** MiscUtils2's runWithContextSafely with LocationLookup's fetch as its block. */
suspend fun MiscUtils2.runWithContextSafely(context: CoroutineContext, block: FetchNetworkLocation): GeoLocation? =
    runWithContextSafely(context) { block() }

/** The Android helpers the location screens call. */
object AndroidUtilsLocation {
    val locationPermissions = AndroidUtils.locationPermissions

    fun hasCoarseLocationPermission(context: Context) = with(AndroidUtils) { context.hasCoarseLocationPermission() }

    fun hasFineLocationPermission(context: Context) = with(AndroidUtils) { context.hasFineLocationPermission() }

    /** Either location permission. */
    fun hasLocationPermission(context: Context) = hasCoarseLocationPermission(context) || hasFineLocationPermission(context)

    fun hasLocationAccess(context: Context) = hasLocationPermission(context)

    /** Registers a request of several permissions; the callback gets the answers by permission. */
    fun registerPermissionLauncher(caller: ActivityResultCaller, owner: LifecycleOwner, callback: (Any?) -> Unit): PermissionLauncher =
        PermissionLauncher(caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { callback(it) })

    /** The search field's green rounded background. */
    fun setGreenBackground(view: View) = view.setGreenBackground()

    fun isActivityDestroyed(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed

    fun getNavigationMode(context: Context): NavigationMode {
        val id = context.resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
        val gesture = id != 0 && context.resources.getInteger(id) == 2
        return NavigationMode(gesture, !gesture)
    }

    fun getSystemDimension(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id != 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun getNavigationBarHeight(context: Context): Int = getSystemDimension(context, "navigation_bar_height")

    fun isNavigationBarShown(context: Context): Boolean = getNavigationBarHeight(context) > 0

    fun NetworkGeoLocation.toGeoLocation(lang: String): GeoLocation = WeatherUtils.toGeoLocation(this, lang)

    suspend fun <T> awaitFirst(flow: Flow<T>): T = flow.first()
}
