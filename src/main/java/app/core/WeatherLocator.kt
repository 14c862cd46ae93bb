package app.core

/*
 * The weather screens' repositories in the locator. The location repository is built once by
 * DependencyFactory(28); AppContainer2.locationRepository() hands it out.
 */

internal val weatherLocationRepository by lazy { DependencyFactory(28)() as LocationRepository }

fun AppContainer2.weatherRepository(): WeatherRepository = WeatherConfigHolder.displaySettings
