/*
 * Suspends to collect SourceInfo events from the shared bus, passing each to a SourceCollector
 * built from repository and source.
 */
package app.core

import info.garlalix.news.model.NewsSource

class NewsSourceCoroutine(
    private val repository: SourceViewModel,
    private val source: NewsSource
) {

    suspend operator fun invoke() {

        //接收通知
        SharedEventBus.getFlow(SourceInfo::class.java).collectWith(SourceCollector(repository, source))
    }
}
