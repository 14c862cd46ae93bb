/*
 * Builds four shared instances in one step: two ResultChecks over ViewFinder2 factories and two
 * AztecEncoder over SerializerProvider settings. FeatureFlags.altCacheEnabled picks the
 * implementation for all four together.
 */
package app.core

object CacheFactories {
    /**
     * The flag is read once, when the object is first used, so changing it later does not swap
     * these instances.
     */
    val defaultFactory: ResultChecks = if (FeatureFlags.altCacheEnabled) {
        SourceDao(ViewFinder2.FACTORY_22)
    } else {
        FactoryCache(ViewFinder2.FACTORY_22)
    }
    val lenientFactory: ResultChecks = if (FeatureFlags.altCacheEnabled) {
        SourceDao(ViewFinder2.FACTORY_23)
    } else {
        FactoryCache(ViewFinder2.FACTORY_23)
    }
    val defaultSerializer: AztecEncoder = if (FeatureFlags.altCacheEnabled) {
        Wrapper(SerializerProvider.DEFAULT)
    } else {
        PurchaseEvent(SerializerProvider.DEFAULT)
    }
    val lenientSerializer: AztecEncoder = if (FeatureFlags.altCacheEnabled) {
        Wrapper(SerializerProvider.LENIENT)
    } else {
        PurchaseEvent(SerializerProvider.LENIENT)
    }
}
