package app.core

/*
 * The weather screens' repositories in the locator. The location repository is built as
 * DependencyFactory(28) builds it for AppContainerRepositories.kt, which is out of the build while
 * DependencyFactory is; once that file compiles, its locationRepository() replaces this one.
 */

private val weatherLocationRepository by lazy {
    val application = AppContainer2.getApplication()
    LocationRepository(application, AppTasks(application), MixedHelper(24), AppContainer2.getRegionAndLanguage(), AppContainer2.getAnalytics())
}

fun AppContainer2.locationRepository(): LocationRepository = weatherLocationRepository

fun AppContainer2.weatherRepository(): WeatherRepository = WeatherConfigHolder.displaySettings
