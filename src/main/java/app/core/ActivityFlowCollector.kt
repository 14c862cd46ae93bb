/*
 * Collects viewModel.logDirState, passed through flowWhenStarted on the lifecycle, into a
 * LogcatFlowCollector holding the adapter, activity and binding.
 */
package app.core

import com.elteren.news.radar.log.LogcatActivity

suspend fun LogcatActivity.collectLogs(
    adapter: LogcatAdapter,
    binding: HourlyForecastBinding
) {
    viewModel.logDirState.flowWhenStarted(lifecycle).collect(
        LogcatFlowCollector(adapter, this@collectLogs, binding)
    )
}
