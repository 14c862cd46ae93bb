/*
 * Runs one prepared SQL query against the DAO's NewsDatabase_Impl when called, and shapes the
 * cursor by kind. Kind 0 gives a list of NewsReadEntity rows, 1 gives the first such row or null,
 * 2 gives a list of longs from the first column, and any other kind gives an Integer from the
 * first column. Kinds 0 to 2 read inside try and, in finally, close the cursor and then release
 * the query. The count path closes only the cursor.
 */
package app.core;

import android.database.Cursor;

import androidx.room.util.DBUtil;

import info.garlalix.news.datasource.local.NewsDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class NewsQueryCallable implements Callable {
    /**
     * Picks the branch in call() and is set once from the constructor's last argument; every value
     * other than 0, 1 and 2 falls into the count branch.
     */
    public final int kind;
    /**
     * Every branch casts its database field to NewsDatabase_Impl before querying, so it must hold
     * that type or call() throws ClassCastException.
     */
    public final ReadDao source;
    /**
     * Executed by call(); kinds 0 to 2 release it in their finally blocks, while the count branch
     * leaves it unreleased.
     */
    public final SqlQuery query;

    /**
     * Arguments arrive as (dao, query, kind) although the fields list kind first; the int alone
     * decides the result shape.
     */
    public NewsQueryCallable(ReadDao newsDatabase_Impl, SqlQuery sqlQuery, int i) {
        this.kind = i;
        this.source = newsDatabase_Impl;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                NewsDatabase_Impl newsDatabase_Impl = (NewsDatabase_Impl) this.source.database;
                SqlQuery roomSQLiteQuery = this.query;
                // Runs the query through Room's DBUtil without copying the cursor and without a
                // cancellation signal. Everything after this sits in try, so the finally block
                // closes the cursor and releases the query even if a column lookup or read throws.
                Cursor cursor = DBUtil.query(newsDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    // Column positions are resolved by name once, before the loop, so each row is
                    // read by index. The result set must expose all fifteen of these names, in any
                    // order.
                    int newsIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "newsId");
                    int titleIndex = CursorColumns.getColumnIndexOrThrow(cursor, "title");
                    int summaryIndex = CursorColumns.getColumnIndexOrThrow(cursor, "summary");
                    int linkIndex = CursorColumns.getColumnIndexOrThrow(cursor, "link");
                    int bigImageIndex = CursorColumns.getColumnIndexOrThrow(cursor, "bigImage");
                    int smallImageIndex = CursorColumns.getColumnIndexOrThrow(cursor, "smallImage");
                    int commentCountIndex = CursorColumns.getColumnIndexOrThrow(cursor, "commentCount");
                    int likeCountIndex = CursorColumns.getColumnIndexOrThrow(cursor, "likeCount");
                    int publishedTimeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "publishedTime");
                    int sourceIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "sourceId");
                    int sourceNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "sourceName");
                    int sourceIconUrlIndex = CursorColumns.getColumnIndexOrThrow(cursor, "sourceIconUrl");
                    int viewsIndex = CursorColumns.getColumnIndexOrThrow(cursor, "views");
                    int videoIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "videoId");
                    int readTimeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "readTime");
                    // Capacity comes from the row count, so 3 rows fill a list of 3 without
                    // regrowth. An empty result returns an empty list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long newsId = cursor.getLong(newsIdIndex);
                        // Text columns go through isNull so SQL NULL becomes Java null; the
                        // numeric columns below are read without that check.
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String summary = cursor.isNull(summaryIndex) ? null : cursor.getString(summaryIndex);
                        String link = cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex);
                        String bigImage = cursor.isNull(bigImageIndex) ? null : cursor.getString(bigImageIndex);
                        String smallImage = cursor.isNull(smallImageIndex) ? null : cursor.getString(smallImageIndex);
                        int commentCount = cursor.getInt(commentCountIndex);
                        int likeCount = cursor.getInt(likeCountIndex);
                        long publishedTime = cursor.getLong(publishedTimeIndex);
                        long sourceId = cursor.getLong(sourceIdIndex);
                        String sourceName = cursor.isNull(sourceNameIndex) ? null : cursor.getString(sourceNameIndex);
                        String sourceIconUrl = cursor.isNull(sourceIconUrlIndex) ? null : cursor.getString(sourceIconUrlIndex);
                        int views = cursor.getInt(viewsIndex);
                        String videoId = cursor.isNull(videoIdIndex) ? null : cursor.getString(videoIdIndex);
                        long readTime = cursor.getLong(readTimeIndex);
                        // The constructor takes the three ints first, then the four longs, then
                        // the eight strings, which differs from the column order above. A new
                        // column must be placed to match NewsReadEntity's parameter order, not the
                        // lookup order.
                        arrayList.add(new NewsReadEntity(commentCount, likeCount, views, newsId, publishedTime, sourceId, readTime, title, summary, link, bigImage, smallImage, sourceName, sourceIconUrl, videoId));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    // Release follows close, and both run whether the branch returns normally or
                    // throws.
                    roomSQLiteQuery.release();
                }
            }
            case 1: {
                NewsDatabase_Impl newsDatabase_Impl = (NewsDatabase_Impl) this.source.database;
                SqlQuery roomSQLiteQuery = this.query;
                Cursor cursor = DBUtil.query(newsDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    int newsIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "newsId");
                    int titleIndex = CursorColumns.getColumnIndexOrThrow(cursor, "title");
                    int summaryIndex = CursorColumns.getColumnIndexOrThrow(cursor, "summary");
                    int linkIndex = CursorColumns.getColumnIndexOrThrow(cursor, "link");
                    int bigImageIndex = CursorColumns.getColumnIndexOrThrow(cursor, "bigImage");
                    int smallImageIndex = CursorColumns.getColumnIndexOrThrow(cursor, "smallImage");
                    int commentCountIndex = CursorColumns.getColumnIndexOrThrow(cursor, "commentCount");
                    int likeCountIndex = CursorColumns.getColumnIndexOrThrow(cursor, "likeCount");
                    int publishedTimeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "publishedTime");
                    int sourceIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "sourceId");
                    int sourceNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "sourceName");
                    int sourceIconUrlIndex = CursorColumns.getColumnIndexOrThrow(cursor, "sourceIconUrl");
                    int viewsIndex = CursorColumns.getColumnIndexOrThrow(cursor, "views");
                    int videoIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "videoId");
                    int readTimeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "readTime");
                    // Only the first row is mapped. Two matching rows yield the first entity and
                    // ignore the second, and an empty result reaches the null return below.
                    if (cursor.moveToFirst()) {
                        long newsId = cursor.getLong(newsIdIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String summary = cursor.isNull(summaryIndex) ? null : cursor.getString(summaryIndex);
                        String link = cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex);
                        String bigImage = cursor.isNull(bigImageIndex) ? null : cursor.getString(bigImageIndex);
                        String smallImage = cursor.isNull(smallImageIndex) ? null : cursor.getString(smallImageIndex);
                        int commentCount = cursor.getInt(commentCountIndex);
                        int likeCount = cursor.getInt(likeCountIndex);
                        long publishedTime = cursor.getLong(publishedTimeIndex);
                        long sourceId = cursor.getLong(sourceIdIndex);
                        String sourceName = cursor.isNull(sourceNameIndex) ? null : cursor.getString(sourceNameIndex);
                        String sourceIconUrl = cursor.isNull(sourceIconUrlIndex) ? null : cursor.getString(sourceIconUrlIndex);
                        int views = cursor.getInt(viewsIndex);
                        String videoId = cursor.isNull(videoIdIndex) ? null : cursor.getString(videoIdIndex);
                        long readTime = cursor.getLong(readTimeIndex);
                        return new NewsReadEntity(commentCount, likeCount, views, newsId, publishedTime, sourceId, readTime, title, summary, link, bigImage, smallImage, sourceName, sourceIconUrl, videoId);
                    }
                    return null;
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            case 2: {
                NewsDatabase_Impl newsDatabase_Impl = (NewsDatabase_Impl) this.source.database;
                SqlQuery roomSQLiteQuery = this.query;
                Cursor cursor = DBUtil.query(newsDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Reads column 0 by position rather than by name, so the query must select
                        // the wanted long first; rows holding 7 and 9 become the list [7, 9].
                        arrayList.add(Long.valueOf(cursor.getLong(0)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            default: {
                // Taken by kind 3 and by every other value outside 0 to 2. Its finally block
                // closes the cursor but does not release the query.
                Cursor cursor = DBUtil.query((NewsDatabase_Impl) this.source.database, this.query, false, null);
                try {
                    // A first row holding 42 returns Integer 42. A result with no rows returns 0,
                    // boxed to Integer because call() returns Object.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : 0;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    // The count query is not released after call(), so it can be run again; it is released here.
    @Override // java.lang.Object
    public void finalize() throws Throwable {
        // Runs only when the garbage collector finalizes the instance, at no fixed time. Only kind
        // 3 releases the query here; every other kind goes on to Object's finalize.
        switch (this.kind) {
            case 3:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
