/*
 * Gives Room the insert statement and row binder for one of twelve entity tables, chosen by kind.
 * Room compiles the SQL from createQuery and then calls bind for each entity. bind casts the
 * entity to the kind's class and fills the placeholders in the statement's column order. Kind and
 * entity class must agree, and any kind outside 1 to 11 falls to AdImpressionInfo.
 */
package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Insert statement of one table, picked by kind, with how its entity binds: 1 NewsSourceEntity,
 * 2 NewsReadEntity, 3 NewsLikeEntity, 4 NewsBookmarkEntity, 5 NewsCacheEntity, 6 SearchHistoryEntity,
 * 7 NewsTrendingEntity, 8 NewsNotInterestedEntity, 9 NewsPushEntity, 10 NewsCategoryEntity,
 * 11 LocationEntity, 12 AdImpressionInfo. Placeholders follow the column list of each statement.
 */
class EntityInsertAdapter(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<Any?>(database) {
    /**
     * Every statement lists as many placeholders as columns, for example 13 of each for kind 1, 16
     * for kind 5 and 18 for kind 9; adding a column means adding a placeholder here and a value in
     * bind at the same position.
     */
    override fun createQuery(): String = when (kind) {
        1 -> "INSERT OR REPLACE INTO `NewsSourceEntity` (`id`,`title`,`iconUrl`,`website`,`phoneNumber`,`email`,`about`,`address`,`tagId`,`tagName`,`tagCategoryId`,`tagCategoryName`,`language`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        2 -> "INSERT OR REPLACE INTO `NewsReadEntity` (`newsId`,`title`,`summary`,`link`,`bigImage`,`smallImage`,`commentCount`,`likeCount`,`publishedTime`,`sourceId`,`sourceName`,`sourceIconUrl`,`views`,`videoId`,`readTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `NewsLikeEntity` (`newsId`) VALUES (?)"
        4 -> "INSERT OR REPLACE INTO `NewsBookmarkEntity` (`newsId`,`title`,`summary`,`link`,`bigImage`,`smallImage`,`commentCount`,`likeCount`,`publishedTime`,`sourceId`,`sourceName`,`sourceIconUrl`,`createTime`,`views`,`videoId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        5 -> "INSERT OR REPLACE INTO `NewsCacheEntity` (`id`,`title`,`summary`,`link`,`bigImage`,`smallImage`,`commentCount`,`likeCount`,`publishedTime`,`sourceId`,`sourceName`,`sourceIconUrl`,`categoryId`,`views`,`videoId`,`createAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        6 -> "INSERT OR REPLACE INTO `SearchHistoryEntity` (`text`,`time`) VALUES (?,?)"
        7 -> "INSERT OR REPLACE INTO `NewsTrendingEntity` (`newsId`) VALUES (?)"
        8 -> "INSERT OR REPLACE INTO `NewsNotInterestedEntity` (`newsId`) VALUES (?)"
        // A push already stored keeps its row, so its pushed state is not reset by a later fetch.
        9 -> "INSERT OR IGNORE INTO `NewsPushEntity` (`newsId`,`title`,`summary`,`link`,`bigImage`,`smallImage`,`commentCount`,`likeCount`,`publishedTime`,`sourceId`,`sourceName`,`sourceIconUrl`,`views`,`videoId`,`pushType`,`cacheTime`,`pushedTime`,`isPush`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        10 -> "INSERT OR REPLACE INTO `NewsCategoryEntity` (`id`,`title`) VALUES (?,?)"
        11 -> "INSERT OR REPLACE INTO `LocationEntity` (`id`,`lat`,`lon`,`cityName`,`showName`,`longName`,`level1`,`level2`,`level3`,`lang`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR ABORT INTO `AdImpressionInfo` (`id`,`chain_id`,`ad_format`,`placement_id`,`platform_id`,`unit_id`,`value`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
    }

    /**
     * An entity of a class other than the kind's throws ClassCastException at the cast, before
     * anything is bound; the order of bindAll's arguments is what maps fields to columns, so it
     * must follow the column list exactly.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        when (kind) {
            1 -> with(entity as NewsSourceEntity) {
                statement.bindAll(id, title, iconUrl, website, phoneNumber, email, about, address, tagId, tagName, tagCategoryId, tagCategoryName, language)
            }
            2 -> with(entity as NewsReadEntity) {
                statement.bindAll(newsId, title, summary, link, bigImage, smallImage, commentCount, likeCount, publishedTime, sourceId, sourceName, sourceIconUrl, views, videoId, readTime)
            }
            // Like kinds 7 and 8, kind 3 fills its one placeholder with the news id.
            3 -> statement.bindAll((entity as NewsLikeEntity).newsId)
            4 -> with(entity as NewsBookmarkEntity) {
                statement.bindAll(newsId, title, summary, link, bigImage, smallImage, commentCount, likeCount, publishedTime, sourceId, sourceName, sourceIconUrl, createTime, views, videoId)
            }
            5 -> with(entity as NewsCacheEntity) {
                statement.bindAll(id, title, summary, link, bigImage, smallImage, commentCount, likeCount, publishedTime, sourceId, sourceName, sourceIconUrl, categoryId, views, videoId, createAt)
            }
            6 -> with(entity as SearchHistoryEntity) { statement.bindAll(text, time) }
            7 -> statement.bindAll((entity as NewsTrendingEntity).newsId)
            8 -> statement.bindAll((entity as NewsNotInterestedEntity).newsId)
            // Eighteen values, with pushType, cacheTime, pushedTime and isPush last, as in the
            // statement's tail.
            9 -> with(entity as NewsPushEntity) {
                statement.bindAll(newsId, title, summary, link, bigImage, smallImage, commentCount, likeCount, publishedTime, sourceId, sourceName, sourceIconUrl, views, videoId, pushType, cacheTime, pushedTime, isPush)
            }
            10 -> with(entity as NewsCategoryEntity) { statement.bindAll(id, title) }
            11 -> with(entity as LocationEntity) {
                // The entity's latitude and longitude fill the columns named lat and lon, the
                // second and third placeholders.
                statement.bindAll(id, latitude, longitude, cityName, showName, longName, level1, level2, level3, lang)
            }
            else -> with(entity as AdImpressionInfo) {
                // The first slot of this statement is wrapped in nullif(?, 0), so an id of 0 is
                // written as NULL, and OR ABORT makes a clash fail the insert instead of replacing
                // a row.
                statement.bindAll(id, chainId, adFormat, placementId, platformId, unitId, value, timestamp)
            }
        }
    }
}
