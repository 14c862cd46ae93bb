package app.core

/*
 * The locator's repositories and clients (AppContainer2), each built by DependencyFactory on first
 * access, under the names callers use.
 */

private val newsApiClient by lazy { DependencyFactory(24).invoke() as NewsApiClient }

private val newsRepository2 by lazy { DependencyFactory(25).invoke() as NewsRepository2 }

private val categoryRepository2 by lazy { DependencyFactory(26).invoke() as CategoryRepository }

private val locationRepository2 by lazy { DependencyFactory(28).invoke() as LocationRepository }

private val featureFlagsLazy = lazy(FeatureFlagsFactory(0))

/** The news API client. */
val AppContainer2.repository: NewsApiClient
    get() = newsApiClient

fun AppContainer2.repository(): NewsApiClient = newsApiClient

fun AppContainer2.getRepository(): NewsApiClient = newsApiClient

val AppContainer2.newsRepository: NewsRepository2
    get() = newsRepository2

fun AppContainer2.newsRepository(): NewsRepository2 = newsRepository2

fun AppContainer2.getNewsRepository(): NewsRepository2 = newsRepository2

val AppContainer2.network: CategoryRepository
    get() = categoryRepository2

fun AppContainer2.getNetwork(): CategoryRepository = categoryRepository2

fun AppContainer2.provideNetwork(): CategoryRepository = categoryRepository2

val AppContainer2.categoryRepository: CategoryRepository
    get() = categoryRepository2

fun AppContainer2.getCategoryRepository(): CategoryRepository = categoryRepository2

val AppContainer2.accountStore: LocationRepository
    get() = locationRepository2

fun AppContainer2.getAccountStore(): LocationRepository = locationRepository2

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
