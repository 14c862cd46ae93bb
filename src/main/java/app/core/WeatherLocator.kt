package app.core

/*
 * The weather screens' repositories in the locator. The location repository is built as
 * DependencyFactory(28) builds it for AppContainerRepositories.kt, which is out of the build while
 * DependencyFactory is; AppContainer2.locationRepository() hands it out (a member, so that it
 * shadows rather than clashes with that file's extensions of the same name).
 */

internal val weatherLocationRepository by lazy {
    val application = AppContainer2.getApplication()
    LocationRepository(application, AppTasks(application), MixedHelper(24), AppContainer2.getRegionAndLanguage(), AppContainer2.getAnalytics())
}

fun AppContainer2.weatherRepository(): WeatherRepository = WeatherConfigHolder.displaySettings
