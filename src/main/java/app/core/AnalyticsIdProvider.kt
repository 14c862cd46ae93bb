package app.core

/**
 * The analytics id's holder, as DependencyFactory's kind 10 builds it for the locator: an instance
 * of the class whose work AnalyticsId.kt's functions do (the pseudo id, read from the id store or
 * asked of Firebase Analytics once). Nothing reads a member of the instance itself.
 */
class AnalyticsIdProvider
