package app.core

import info.garlalix.location.model.GeoLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/*
 * What the splash's region check (RegionUpdateCoroutine) calls, under the names it uses.
 */

/** The news backend's user service (the follows, the user's language). */
val AppContainer2.networkService: CategoryRepository
    get() = network

/**
 * Moves the user to [language]: the news client asks in it from now on, and the login tells the
 * backend; whether the backend took it.
 */
suspend fun CategoryRepository.changeLanguage(language: String): Boolean {
    client.language = language
    return client.login().isSuccess
}

/** The stored location, once the location flow gives it (null when it has none). */
suspend fun DimenUtils.awaitLocation(locations: Flow<GeoLocation?>): GeoLocation? = locations.firstOrNull()

/** The language the location lookups name places in. */
fun LocationRepository.setLanguage(language: String) {
    this.language = language
}
