/*
 * Resolves the device's location into a GeoLocation and keeps a single stored record, always with
 * id 0, in a Room table. refreshLocation drives the flow: it stops if a record is already stored,
 * otherwise it tries a background lookup when coarse permission is granted, or getLocationByDgi
 * when it is not, falls back to the first popular location, and saves the result. getLocationByDgi
 * tries the cached row, then the device's last known fix, then an IP lookup, and reverse-geocodes
 * coordinates through the remote source. The mutable language is set by refreshLocation and read
 * by reverse geocoding.
 */
package app.core

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import com.renrafen.lib.config.GlobalConfig
import info.garlalix.location.datasource.local.LocationDatabase
import info.garlalix.location.datasource.local.LocationDatabase_Impl
import info.garlalix.location.model.GeoLocation
import androidx.room.Room
import kotlinx.coroutines.withContext
import androidx.core.content.ContextCompat

class LocationRepository(
    val context: Application,
    val locationRemoteDataSource: AppTasks,
    val popularLocationDataSource: MixedHelper,
    var language: String,
    val analyticsTracker: Analytics2,
) {
    /**
     * Evaluated once per repository instance, but every repository shares the one database
     * singleton built here on first use.
     */
    val locationDao: LocationDao = (run {
        // Uses the global application context rather than the constructor's context; the !! below
        // throws if that context is null.
        val applicationContext = GlobalConfig.getInstance().globalContext.applicationContext
        // Lazily creates the shared database instance (double-checked locking on the companion)
        if (LocationDatabase.instance == null) {
            synchronized(LocationDatabase) {
                if (LocationDatabase.instance == null) {
                    val builder = Room.databaseBuilder(
                        applicationContext!!,
                        LocationDatabase::class.java,
                        "database-location2"
                    )
                    // With destructive fallback on both upgrade and downgrade, a schema mismatch
                    // wipes the stored location instead of failing to open.
                    builder.fallbackToDestructiveMigration()
                    builder.fallbackToDestructiveMigrationOnDowngrade()
                    LocationDatabase.instance = builder.build() as LocationDatabase
                }
            }
        }
        LocationDatabase.instance!!
    }).locationDao

    /**
     * Runs the popular-locations block on the background dispatcher and returns only the first
     * element it yields.
     */
    suspend fun loadPopularLocations(language: String): GeoLocation {
        return withContext(Dispatchers2.background) {
            POTMailingListRegister(this@LocationRepository, language)()
        }.first()
    }

    /**
     * Returns null without coarse permission; otherwise asks every provider in order and returns
     * the first non-null fix, or null if none has one.
     */
    fun getLastKnownLocation(): Location? {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Keeps the fine-permission event to at most one log per call, even when several
            // providers throw the same SecurityException.
            var shouldWarnFinePermission = true
            try {
                // A per-provider failure is swallowed by runCatching, so the loop moves on; the
                // return inside let exits getLastKnownLocation itself, not just the lambda.
                locationManager.allProviders.forEach { provider ->
                    runCatching {
                        locationManager.getLastKnownLocation(provider)
                    }.onFailure { throwable ->
                        if (throwable is SecurityException) {
                            val message = throwable.message
                            if (message != null &&
                                message.contains("ACCESS_FINE_LOCATION", false)
                            ) {
                                if (shouldWarnFinePermission) {
                                    analyticsTracker.logEvent(
                                        "no_fine_location_permission"
                                    )
                                    shouldWarnFinePermission = false
                                }
                            }
                        }
                    }.getOrNull()?.let { return it }
                }
            } catch (e: Exception) {
                // Only failures outside the per-provider calls, such as reading allProviders,
                // reach this catch; the method then returns null.
                e.printStackTrace()
            }
        }
        return null
    }

    suspend fun getLocationByDgi(useCache: Boolean): GeoLocation? {
        // Reverse-geocodes with the current language and time; a null remote response gives null
        // instead of a GeoLocation.
        suspend fun loadNetworkLocation(lat: Double, lon: Double): GeoLocation? {
            return locationRemoteDataSource.reverseGeocode(
                lat = lat,
                lon = lon,
                lang = language,
                timestamp = System.currentTimeMillis()
            )?.let { decruftCharset ->
                WeatherUtils.toGeoLocation(decruftCharset, language)
            }
        }

        LoggerHolder.logger.tag("lihua")
        LoggerHolder.logger.debug("getLocationByDGI $useCache")

        // Reads the row with id 0, the same id saveLocation writes, so a stored location skips
        // every network call.
        if (useCache) {
            val dao = locationDao
            val statement = SqlQuery.acquire(1, "SELECT * FROM LocationEntity WHERE id = ?")
            statement.bindLong(1, 0)
            // The signal is created fresh and never cancelled here, so the query runs to
            // completion.
            val cancellationSignal = CancellationSignal()
            val cached: LocationEntity? = DatabaseCoroutines.executeCancellable(
                dao.database as LocationDatabase_Impl,
                cancellationSignal,
                LocationQueryCallable(dao, statement, 1)
            )
            cached?.let {
                LoggerHolder.logger.tag("lihua")
                LoggerHolder.logger.debug("getLocationByDGI queryById $cached")
                return GeoLocation(
                    lat = cached.latitude,
                    lon = cached.longitude,
                    cityName = cached.cityName,
                    longName = cached.longName,
                    showName = cached.showName,
                    level1 = cached.level1,
                    level2 = cached.level2,
                    level3 = cached.level3,
                    lang = cached.lang
                )
            }
        }

        val location = getLastKnownLocation()
        LoggerHolder.logger.tag("lihua")
        LoggerHolder.logger.debug("getLocationByDGI lastKnownLocation $location")
        // Once a device fix exists, its reverse-geocode result is returned even when null; the IP
        // fallback is not tried.
        if (location != null) {
            return loadNetworkLocation(location.latitude, location.longitude)
        }

        // Last resort: coordinates from an IP lookup, or null if that lookup gives nothing.
        val ipResponse = locationRemoteDataSource.fetchIpCity() ?: return null
        LoggerHolder.logger.tag("lihua")
        LoggerHolder.logger.debug("getLocationByDGI fetchLatLonByIp $ipResponse")
        return loadNetworkLocation(ipResponse.latitude, ipResponse.longitude)
    }

    /**
     * Runs the resolve block on the background dispatcher and passes its Result through unchanged.
     */
    suspend fun resolveLocationByLang(language: String): Result<GeoLocation?> {
        return withContext(Dispatchers2.background) { ResolveLocationBlock(this@LocationRepository, language)() }
    }

    /**
     * Builds a flow over the id-0 row that re-queries whenever the LocationEntity table changes.
     */
    fun observeLocations(): FlowWrapper {
        val dao = locationDao
        val statement = SqlQuery.acquire(1, "SELECT * FROM LocationEntity WHERE id = ?")
        statement.bindLong(1, 0)
        val tables = arrayOf("LocationEntity")
        val locationFlow = DatabaseCoroutines.createFlow(
            dao.database as LocationDatabase_Impl,
            tables,
            LocationQueryCallable(dao, statement, 0)
        )
        return FlowWrapper(locationFlow, 2)
    }

    suspend fun refreshLocation(lang: String) {
        // Set before any lookup so that reverse geocoding in getLocationByDgi uses the new
        // language.
        this.language = lang
        // An existing stored row ends the refresh, so a language change alone does not replace a
        // saved location.
        if (FlowExtensions.firstOrNull(observeLocations()) != null) {
            return
        }
        var location: GeoLocation? = if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            withContext(Dispatchers2.background) { SpecialInstances(this@LocationRepository)() }
        } else {
            // Only this no-permission branch copies the city name into the IP location preference.
            getLocationByDgi(true)?.also { geoLocation ->
                geoLocation.cityName?.let { IpLocationHelper.prefs().ipGeoCityNamePref = it }
            }
        }
        // Any path that yields null, with or without permission, falls back to the first popular
        // location.
        if (location == null) {
            location = loadPopularLocations(lang)
        }
        saveLocation(location)
    }

    /**
     * Always writes id 0, the single row that getLocationByDgi and observeLocations read back.
     */
    suspend fun saveLocation(locationData: GeoLocation) {
        val entity = LocationEntity(
            id = 0,
            latitude = locationData.lat,
            longitude = locationData.lon,
            cityName = locationData.cityName,
            showName = locationData.showName,
            longName = locationData.longName,
            level1 = locationData.level1,
            level2 = locationData.level2,
            level3 = locationData.level3,
            lang = locationData.lang
        )
        val dao = locationDao
        DatabaseCoroutines.execute(dao.database as LocationDatabase_Impl, DaoTask(4, dao, entity))
    }
}

/** The stored location, as observeLocations gives it. */
fun LocationRepository.locationFlow(): FlowWrapper = observeLocations()
