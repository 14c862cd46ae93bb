package app.core

/*
 * The locator's location repository, feature flags and first login (AppContainer2), under the
 * names callers use; DependencyFactory(28) builds the location repository. Apart from
 * AppContainerRepositories.kt while LocationRepository, FeatureFlagsFactory and
 * DoFirstLoginCoroutine are not in the build.
 */

private val locationRepository2 by lazy { DependencyFactory(28).invoke() as LocationRepository }

private val featureFlagsLazy = lazy(FeatureFlagsFactory(0))

@get:JvmName("accountStoreValue")
val AppContainer2.accountStore: LocationRepository
    get() = locationRepository2

fun AppContainer2.getAccountStore(): LocationRepository = locationRepository2

@get:JvmName("locationRepositoryValue")
val AppContainer2.locationRepository: LocationRepository
    get() = locationRepository2

fun AppContainer2.locationRepository(): LocationRepository = locationRepository2

val AppContainer2.featureFlags
    get() = featureFlagsLazy

fun AppContainer2.startFirstLogin() {
    // Logged before the guard, so every call is recorded, including the ones that return
    // early.
    val logger = LogHolder.tree
    logger.errorMessage(
        InlineHelpers.taggedBuilder(logger, "devuser", "doFirstLogin ").append(loginJob).toString()
    )
    // While a job is recorded, repeated calls return here and no second login coroutine is
    // launched.
    if (loginJob != null) return

    loginJob =
        MiscUtils2.launchCoroutine(
            appScope,
            null,
            DoFirstLoginCoroutine(2, null), 3
        )
}
