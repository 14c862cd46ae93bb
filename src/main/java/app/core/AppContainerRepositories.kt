package app.core

/*
 * The locator's news clients (AppContainer2), each built by DependencyFactory(24..26) on first
 * access, under the names callers use.
 * The location repository, feature flags and first login are in AppContainerStartup.kt.
 */

private val newsApiClient by lazy { DependencyFactory(24)() as NewsApiClient }

private val newsRepository2 by lazy { DependencyFactory(25)() as NewsRepository2 }

private val categoryRepository2 by lazy { DependencyFactory(26)() as CategoryRepository }

/** The news API client. */
@get:JvmName("repositoryValue")
val AppContainer2.repository: NewsApiClient
    get() = newsApiClient

fun AppContainer2.repository(): NewsApiClient = newsApiClient

fun AppContainer2.getRepository(): NewsApiClient = newsApiClient

@get:JvmName("newsRepositoryValue")
val AppContainer2.newsRepository: NewsRepository2
    get() = newsRepository2

fun AppContainer2.newsRepository(): NewsRepository2 = newsRepository2

fun AppContainer2.getNewsRepository(): NewsRepository2 = newsRepository2

@get:JvmName("networkValue")
val AppContainer2.network: CategoryRepository
    get() = categoryRepository2

fun AppContainer2.getNetwork(): CategoryRepository = categoryRepository2

fun AppContainer2.provideNetwork(): CategoryRepository = categoryRepository2

@get:JvmName("categoryRepositoryValue")
val AppContainer2.categoryRepository: CategoryRepository
    get() = categoryRepository2

fun AppContainer2.getCategoryRepository(): CategoryRepository = categoryRepository2
