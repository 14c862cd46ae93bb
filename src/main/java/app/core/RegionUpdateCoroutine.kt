/*
 * Compares the observed location's language with the cached region and language, and returns early
 * if there is no location. On a mismatch it asks the server to change the language. If that
 * succeeds, it clears the history location, sets the account language and stores the popular
 * locations. The update flag is set after any mismatch.
 */
package app.core

class RegionUpdateCoroutine {

  suspend operator fun invoke() {
    val geoObserver = DimenUtils.awaitLocation(
      AppContainer.accountStore.observeLocation()
    ) ?: return
    val regionAndLanguage = AppContainer.cache.getRegionAndLanguage()
    if (geoObserver.lang != regionAndLanguage) {
      val changeLanguage =
        AppContainer.networkService.changeLanguage(AppContainer.cache.getRegionAndLanguage())
      LoggerHolder.instance.log("change region lang: result=$changeLanguage")
      if (changeLanguage) {
        AppContainer.cache.historyLocation = ""
        val accountStore = AppContainer.accountStore
        accountStore.setLanguage(AppContainer.cache.getRegionAndLanguage())
        val popularLocations = accountStore.loadPopularLocations(AppContainer.cache.getRegionAndLanguage())
        accountStore.saveLocation(popularLocations)
      }
      AppContainer.cache.checkUserUpdateLocation = true
    }
  }
}
