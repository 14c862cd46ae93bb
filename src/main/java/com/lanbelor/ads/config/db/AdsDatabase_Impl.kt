package com.lanbelor.ads.config.db

import app.core.CleanupAction
import app.core.DatabaseCallback
import app.core.DatabaseConfig
import app.core.DatabaseConfiguration
import app.core.DatabaseCreateAction
import app.core.DefaultLogMetadata
import app.core.InvalidationTracker
import app.core.LazyProvider
import app.core.OpenHelperConfig
import app.core.PurgeAction
import app.core.RoomUpdateAdapter

/**
 * Each DAO is built on first access and reused for the life of this database instance.
 */
class AdsDatabase_Impl : AdsDatabase() {
    private val _limitPlatformDao by lazy { LazyProvider(this) }
    private val _impressionDao by lazy {
        DefaultLogMetadata().also {
            it.database = this
            it.purgeAction = PurgeAction(this, 2)
            it.updateAdapter = RoomUpdateAdapter(this, 1)
            it.cleanupAction = CleanupAction(this, 0)
        }
    }

    override fun createOpenHelper(config: OpenHelperConfig): DatabaseConfig {
        val callback = DatabaseCallback(
            configuration = config,
            processor = DatabaseCreateAction(this),
            identityV1 = "13720760aacd6ea76419207f48733d9c",
            identityV2 = "4659e45ff7777d585fd9ecfd5456d59a"
        )
        val ctx = DatabaseConfiguration(
            context = config.context,
            name = config.name,
            callback = callback,
            false,
            false
        )
        // The factory gets the app context, the file name and the schema callback.
        return config.openHelperFactory.create(ctx)
    }

    /**
     * Only the tables "limit_platforms" and "AdImpressionInfo" are tracked. The empty maps mean
     * there are no table aliases or view dependencies.
     */
    override fun createInvalidationTracker() =
        InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "limit_platforms", "AdImpressionInfo")

    override fun getLimitDao() = _limitPlatformDao

    override fun getAdPriceDao() = _impressionDao
}
