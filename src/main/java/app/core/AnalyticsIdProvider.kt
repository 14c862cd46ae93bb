package app.core

/**
 * The analytics id's holder, as DependencyFactory's kind 10 builds it (under the name AnalyticsIdKt,
 * the class of AnalyticsId.kt): the instance of what AnalyticsId.kt's functions do, the pseudo id
 * read from the id store or asked of Firebase Analytics once. Nothing reads a member of it.
 */
class AnalyticsIdProvider
