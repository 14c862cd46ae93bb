package app.core

/** The locator's location source for the weather screens. */
object ServiceLocator {
    @JvmStatic
    fun getInstance(): ServiceLocator = this

    @JvmStatic
    fun locationProvider(): LocationRepository = AppContainer2.locationRepository()
}
