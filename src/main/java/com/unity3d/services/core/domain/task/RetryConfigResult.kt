/*
 * Runs one configuration load attempt for the initialize state on the IO dispatcher, and first
 * reports a retry metric when this is not the initial attempt.
 */
package com.unity3d.services.core.domain.task

import com.unity3d.services.core.configuration.Configuration
import com.unity3d.services.core.configuration.IConfigurationLoader
import com.unity3d.services.core.configuration.InitializeEventsMetricSender
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

internal suspend fun InitializeStateConfigWithLoader.retryConfigResult(
    retryCount: Int,
    configurationLoader: Ref.ObjectRef<IConfigurationLoader>,
    config: Ref.ObjectRef<Configuration>,
) {
    // A count of zero marks the first attempt, so only later attempts are reported as retries.
    if (retryCount > 0) {
        InitializeEventsMetricSender.getInstance().onRetryConfig()
    }
    withContext(dispatchers.io) {
        loadAndStoreConfig(configurationLoader, config, this@retryConfigResult)
    }
}
