/*
 * Lists the news database's tables as CREATE TABLE statements and hands them, with schema version
 * 6 and the database's open hook, to RoomSchemaDelegate. NewsMigration runs some of the same
 * statements when it upgrades an older database, so the constants serve both a fresh install and
 * the upgrade steps.
 */
package app.core

import info.garlalix.news.datasource.local.NewsDatabase_Impl

/** Open-helper delegate of the news database, schema version 6 (the migrations are NewsMigration). */
class NewsDatabaseCallback(database: NewsDatabase_Impl) : RoomSchemaDelegate(6, TABLES, database::onOpenDatabase) {
    /**
     * LIKE, NOT_INTERESTED and TRENDING are run unchanged by NewsMigration kinds 12, 13 and 14, so
     * editing one of them also changes what those upgrades create.
     */
    companion object {
        const val CATEGORY = "CREATE TABLE IF NOT EXISTS `NewsCategoryEntity` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))"
        const val SOURCE = "CREATE TABLE IF NOT EXISTS `NewsSourceEntity` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `website` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `email` TEXT NOT NULL, `about` TEXT NOT NULL, `address` TEXT NOT NULL, `tagId` INTEGER NOT NULL, `tagName` TEXT NOT NULL, `tagCategoryId` INTEGER NOT NULL, `tagCategoryName` TEXT NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`id`))"
        /**
         * One row per newsId, so a news read again keeps a single row here.
         */
        const val READ = "CREATE TABLE IF NOT EXISTS `NewsReadEntity` (`newsId` INTEGER NOT NULL, `title` TEXT NOT NULL, `summary` TEXT, `link` TEXT NOT NULL, `bigImage` TEXT, `smallImage` TEXT, `commentCount` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `publishedTime` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `sourceName` TEXT NOT NULL, `sourceIconUrl` TEXT NOT NULL, `views` INTEGER NOT NULL, `videoId` TEXT NOT NULL, `readTime` INTEGER NOT NULL, PRIMARY KEY(`newsId`))"
        const val SEARCH = "CREATE TABLE IF NOT EXISTS `SearchHistoryEntity` (`text` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`text`))"
        /**
         * Keyed by (id, categoryId), so the same news can be cached once for each category feed.
         */
        const val CACHE = "CREATE TABLE IF NOT EXISTS `NewsCacheEntity` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `summary` TEXT, `link` TEXT NOT NULL, `bigImage` TEXT, `smallImage` TEXT, `commentCount` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `publishedTime` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `sourceName` TEXT NOT NULL, `sourceIconUrl` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `views` INTEGER NOT NULL, `videoId` TEXT NOT NULL, `createAt` INTEGER NOT NULL, PRIMARY KEY(`id`, `categoryId`))"
        /**
         * Keyed by (newsId, pushType). The text ", `isPush` INTEGER NOT NULL" must stay exactly as
         * written: NewsMigration kind 14 removes that substring to build the version-5 table, and
         * kind 15 then adds the column with default 1.
         */
        const val PUSH = "CREATE TABLE IF NOT EXISTS `NewsPushEntity` (`newsId` INTEGER NOT NULL, `title` TEXT NOT NULL, `summary` TEXT, `link` TEXT NOT NULL, `bigImage` TEXT, `smallImage` TEXT, `commentCount` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `publishedTime` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `sourceName` TEXT NOT NULL, `sourceIconUrl` TEXT NOT NULL, `views` INTEGER NOT NULL, `videoId` TEXT NOT NULL, `pushType` TEXT NOT NULL, `cacheTime` INTEGER NOT NULL, `pushedTime` INTEGER NOT NULL, `isPush` INTEGER NOT NULL, PRIMARY KEY(`newsId`, `pushType`))"
        /**
         * Holds only ids, like NOT_INTERESTED and TRENDING.
         */
        const val LIKE = "CREATE TABLE IF NOT EXISTS `NewsLikeEntity` (`newsId` INTEGER NOT NULL, PRIMARY KEY(`newsId`))"
        const val BOOKMARK = "CREATE TABLE IF NOT EXISTS `NewsBookmarkEntity` (`newsId` INTEGER NOT NULL, `title` TEXT NOT NULL, `summary` TEXT, `link` TEXT NOT NULL, `bigImage` TEXT, `smallImage` TEXT, `commentCount` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `publishedTime` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `sourceName` TEXT NOT NULL, `sourceIconUrl` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `views` INTEGER NOT NULL, `videoId` TEXT NOT NULL, PRIMARY KEY(`newsId`))"
        const val NOT_INTERESTED = "CREATE TABLE IF NOT EXISTS `NewsNotInterestedEntity` (`newsId` INTEGER NOT NULL, PRIMARY KEY(`newsId`))"
        const val TRENDING = "CREATE TABLE IF NOT EXISTS `NewsTrendingEntity` (`newsId` INTEGER NOT NULL, PRIMARY KEY(`newsId`))"

        /**
         * Every statement uses IF NOT EXISTS, so running the list on a database that already has
         * some of these tables leaves those tables as they are.
         */
        val TABLES = listOf(CATEGORY, SOURCE, READ, SEARCH, CACHE, PUSH, LIKE, BOOKMARK, NOT_INTERESTED, TRENDING)
    }
}
