/*
 * Carries a single News item; equality and copying come from the data class.
 */
package app.core

import info.garlalix.news.model.News

internal data class ReceivedNewsPush(val news: News)
