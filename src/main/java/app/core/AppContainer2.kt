package app.core

import android.app.Application
import com.elteren.news.radar.App

/**
 * Process-wide holder. Each LazyFactory dependency is built on first access to its value, not when
 * this object loads.
 */
object AppContainer2 {
    @JvmField
    var app: App? = null

    @JvmField
    var lastLoginTime: Long = 0

    @JvmField
    var loginJob: LoginRepository? = null

    @JvmField
    val ktorClient = LazyFactory.create(DependencyFactory(21))

    @JvmField
    val appScope = ScopeFactory.create(RootJob() + MainDispatcherHolder.dispatcher)

    @JvmField
    val cache = LazyFactory.create(DependencyFactory(22))

    @JvmField
    val prefs = LazyFactory.create(DependencyFactory(23))

    @JvmField
    val repository = LazyFactory.create(DependencyFactory(24))

    @JvmField
    val settings = LazyFactory.create(DependencyFactory(25))

    @JvmField
    val network = LazyFactory.create(DependencyFactory(26))

    @JvmField
    val analytics = LazyFactory.create(DependencyFactory(27))

    @JvmField
    val accountStore = LazyFactory.create(DependencyFactory(28))

    @JvmField
    val remoteConfig = LazyFactory.create(DependencyFactory(29))

    @JvmField
    val featureFlags = LazyFactory.create(FeatureFlagsFactory(0))

    fun startFirstLogin() {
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

    fun getAnalytics(): Analytics2 {
        // Unchecked casts: if a factory yields another type, the getter throws ClassCastException.
        return analytics.value as Analytics2
    }

    fun getCache(): AppPrefs {
        return cache.value as AppPrefs
    }

    fun getApplication(): Application {
        val current = app
        if (current != null) {
            return current
        }
        // Uses the same message as a Kotlin lateinit read, so callers see that failure until app
        // is assigned.
        throw UninitializedPropertyAccessException("lateinit property application has not been initialized")
    }

    fun getAccountStore(): LocationRepository {
        return accountStore.value as LocationRepository
    }

    fun getSettings(): NewsRepository2 {
        return settings.value as NewsRepository2
    }

    fun getPrefs(): PushPrefs {
        return prefs.value as PushPrefs
    }

    fun getNetwork(): CategoryRepository {
        return network.value as CategoryRepository
    }
}
