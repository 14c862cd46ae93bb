/*
 * Runs the given statement against the DAO's Room database and converts the cursor into a result
 * picked by kind. Kind 0, and any kind outside 0 to 5, maps the first row to a NewsPushEntity or
 * null; kinds 1, 3 and 4 map every row to a list of NewsPushEntity; kind 2 yields the first column
 * of the first row as an Integer, or 0; kind 5 collects the first column of each row as Long
 * values. Each branch closes its cursor in finally; all but kind 2 also release the statement
 * there, while kind 2 leaves that to finalize.
 */
package app.core;

import android.database.Cursor;

import androidx.room.util.DBUtil;

import info.garlalix.news.datasource.local.NewsDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * A raw Callable, so call returns Object and the caller must cast to the type its kind produces: a
 * NewsPushEntity or null, an ArrayList, or an Integer.
 */
public final class NewsQuery implements Callable {
    /**
     * Picks the branch in both call and finalize; it is set once in the constructor, so one
     * instance always yields the same result type.
     */
    public final int kind;
    /**
     * Only its database field is read, and it is the target of every query in call.
     */
    public final PushDao dao;
    /**
     * Handed over by the caller; this object is what releases it, from call for most kinds and
     * from finalize for kind 2.
     */
    public final SqlQuery statement;

    /**
     * Stores the three values without checks; a null dao fails only later, when call reads its
     * database field.
     */
    public NewsQuery(PushDao dao, SqlQuery statement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Each case returns from inside its own block, so no case falls through to the next, and
     * default makes the switch cover every int value.
     */
    @Override
    public Object call() {
        // The cases share no code: the entity mapping is written out in full in kinds 0, 1, 3, 4
        // and default, so a change to the entity columns has to be repeated in each of them.
        switch (this.kind) {
            case 0: {
                NewsDatabase_Impl database = this.dao.database;
                SqlQuery query = this.statement;
                // The cursor is opened before the try, so if the query itself throws, neither
                // close nor release runs for this call.
                Cursor cursor = DBUtil.query(database, query, false, null);

                try {
                    // Each column index is looked up once from its name before any row is read,
                    // and the per-row reads below use those stored indexes.
                    int newsIdColumn = CursorColumns.indexOf(cursor, "newsId");
                    int titleColumn = CursorColumns.indexOf(cursor, "title");
                    int summaryColumn = CursorColumns.indexOf(cursor, "summary");
                    int linkColumn = CursorColumns.indexOf(cursor, "link");
                    int bigImageColumn = CursorColumns.indexOf(cursor, "bigImage");
                    int smallImageColumn = CursorColumns.indexOf(cursor, "smallImage");
                    int commentCountColumn = CursorColumns.indexOf(cursor, "commentCount");
                    int likeCountColumn = CursorColumns.indexOf(cursor, "likeCount");
                    int publishedTimeColumn = CursorColumns.indexOf(cursor, "publishedTime");
                    int sourceIdColumn = CursorColumns.indexOf(cursor, "sourceId");
                    int sourceNameColumn = CursorColumns.indexOf(cursor, "sourceName");
                    int sourceIconUrlColumn = CursorColumns.indexOf(cursor, "sourceIconUrl");
                    int viewsColumn = CursorColumns.indexOf(cursor, "views");
                    int videoIdColumn = CursorColumns.indexOf(cursor, "videoId");
                    // The push fields are looked up the same way as the news fields, giving 18
                    // indexes in total, one per constructor argument.
                    int pushTypeColumn = CursorColumns.indexOf(cursor, "pushType");
                    int cacheTimeColumn = CursorColumns.indexOf(cursor, "cacheTime");
                    int pushedTimeColumn = CursorColumns.indexOf(cursor, "pushedTime");
                    int isPushColumn = CursorColumns.indexOf(cursor, "isPush");
                    // Left unassigned here; the first-row path and the empty path each assign it
                    // before the return.
                    NewsPushEntity entity;
                    // Only the first row is read and any further rows are ignored; an empty result
                    // makes moveToFirst false, so the branch returns null.
                    if (cursor.moveToFirst()) {
                        long newsId = cursor.getLong(newsIdColumn);
                        String title;
                        // Text columns are checked with isNull first so a SQL NULL becomes a Java
                        // null; the same pattern repeats for every String field below.
                        if (cursor.isNull(titleColumn)) {
                            title = null;
                        } else {
                            title = cursor.getString(titleColumn);
                        }

                        String summary;
                        if (cursor.isNull(summaryColumn)) {
                            summary = null;
                        } else {
                            summary = cursor.getString(summaryColumn);
                        }

                        String link;
                        if (cursor.isNull(linkColumn)) {
                            link = null;
                        } else {
                            link = cursor.getString(linkColumn);
                        }

                        String bigImage;
                        if (cursor.isNull(bigImageColumn)) {
                            bigImage = null;
                        } else {
                            bigImage = cursor.getString(bigImageColumn);
                        }

                        String smallImage;
                        if (cursor.isNull(smallImageColumn)) {
                            smallImage = null;
                        } else {
                            smallImage = cursor.getString(smallImageColumn);
                        }

                        // Numeric columns are read straight with getInt or getLong, with no isNull
                        // check in front of them.
                        int commentCount = cursor.getInt(commentCountColumn);
                        int likeCount = cursor.getInt(likeCountColumn);
                        long publishedTime = cursor.getLong(publishedTimeColumn);
                        long sourceId = cursor.getLong(sourceIdColumn);
                        String sourceName;
                        if (cursor.isNull(sourceNameColumn)) {
                            sourceName = null;
                        } else {
                            sourceName = cursor.getString(sourceNameColumn);
                        }

                        String sourceIconUrl;
                        if (cursor.isNull(sourceIconUrlColumn)) {
                            sourceIconUrl = null;
                        } else {
                            sourceIconUrl = cursor.getString(sourceIconUrlColumn);
                        }

                        int views = cursor.getInt(viewsColumn);
                        String videoId;
                        if (cursor.isNull(videoIdColumn)) {
                            videoId = null;
                        } else {
                            videoId = cursor.getString(videoIdColumn);
                        }

                        String pushType;
                        if (cursor.isNull(pushTypeColumn)) {
                            pushType = null;
                        } else {
                            pushType = cursor.getString(pushTypeColumn);
                        }

                        long cacheTime = cursor.getLong(cacheTimeColumn);
                        long pushedTime = cursor.getLong(pushedTimeColumn);
                        boolean isPush;
                        // The flag is stored as an integer: any non-zero value, such as 1 or 2,
                        // becomes true, and only 0 becomes false.
                        if (cursor.getInt(isPushColumn) != 0) {
                            isPush = true;
                        } else {
                            isPush = false;
                        }

                        // The 18 arguments are positional, so their order must match the
                        // NewsPushEntity constructor; swapping two values of the same type, such
                        // as cacheTime and pushedTime, would still compile but land in the wrong
                        // fields.
                        entity = new NewsPushEntity(newsId, title, summary, link, bigImage, smallImage, commentCount, likeCount, publishedTime, sourceId, sourceName, sourceIconUrl, views, videoId, pushType, cacheTime, pushedTime, isPush);
                    } else {
                        entity = null;
                    }

                    // The entity is fully built before the finally block closes the cursor, so it
                    // holds no reference to cursor data.
                    return entity;
                } finally {
                    // Close and release run whether the mapping returns normally or throws partway
                    // through a row.
                    cursor.close();
                    query.release();
                }
            }
            // Lists every row of the result as NewsPushEntity values in cursor order; an empty
            // result yields an empty list, never null.
            case 1: {
                NewsDatabase_Impl database = this.dao.database;
                SqlQuery query = this.statement;
                // As in kind 0, the query runs before the try, so only a query that succeeds
                // reaches the close and release below.
                Cursor cursor = DBUtil.query(database, query, false, null);

                // Declared outside the try so it can be returned after the finally block has
                // already closed the cursor.
                ArrayList<NewsPushEntity> result;
                try {
                    int newsIdColumn = CursorColumns.indexOf(cursor, "newsId");
                    int titleColumn = CursorColumns.indexOf(cursor, "title");
                    int summaryColumn = CursorColumns.indexOf(cursor, "summary");
                    int linkColumn = CursorColumns.indexOf(cursor, "link");
                    int bigImageColumn = CursorColumns.indexOf(cursor, "bigImage");
                    int smallImageColumn = CursorColumns.indexOf(cursor, "smallImage");
                    int commentCountColumn = CursorColumns.indexOf(cursor, "commentCount");
                    int likeCountColumn = CursorColumns.indexOf(cursor, "likeCount");
                    int publishedTimeColumn = CursorColumns.indexOf(cursor, "publishedTime");
                    int sourceIdColumn = CursorColumns.indexOf(cursor, "sourceId");
                    int sourceNameColumn = CursorColumns.indexOf(cursor, "sourceName");
                    int sourceIconUrlColumn = CursorColumns.indexOf(cursor, "sourceIconUrl");
                    int viewsColumn = CursorColumns.indexOf(cursor, "views");
                    int videoIdColumn = CursorColumns.indexOf(cursor, "videoId");
                    int pushTypeColumn = CursorColumns.indexOf(cursor, "pushType");
                    int cacheTimeColumn = CursorColumns.indexOf(cursor, "cacheTime");
                    int pushedTimeColumn = CursorColumns.indexOf(cursor, "pushedTime");
                    int isPushColumn = CursorColumns.indexOf(cursor, "isPush");
                    // Sized from getCount so the list need not grow while rows are appended; for
                    // example, 25 rows give an initial capacity of 25.
                    ArrayList entities = new ArrayList(cursor.getCount());

                    // A fresh cursor sits before the first row, so the first moveToNext lands on
                    // row 0 and the loop stops after the last row; zero rows skip the loop
                    // entirely.
                    while (cursor.moveToNext()) {
                        long newsId = cursor.getLong(newsIdColumn);
                        String title;
                        if (cursor.isNull(titleColumn)) {
                            title = null;
                        } else {
                            title = cursor.getString(titleColumn);
                        }

                        String summary;
                        if (cursor.isNull(summaryColumn)) {
                            summary = null;
                        } else {
                            summary = cursor.getString(summaryColumn);
                        }

                        String link;
                        if (cursor.isNull(linkColumn)) {
                            link = null;
                        } else {
                            link = cursor.getString(linkColumn);
                        }

                        String bigImage;
                        if (cursor.isNull(bigImageColumn)) {
                            bigImage = null;
                        } else {
                            bigImage = cursor.getString(bigImageColumn);
                        }

                        String smallImage;
                        if (cursor.isNull(smallImageColumn)) {
                            smallImage = null;
                        } else {
                            smallImage = cursor.getString(smallImageColumn);
                        }

                        // Counts and views are read as int, while times and ids are read as long,
                        // identically in every entity branch.
                        int commentCount = cursor.getInt(commentCountColumn);
                        int likeCount = cursor.getInt(likeCountColumn);
                        long publishedTime = cursor.getLong(publishedTimeColumn);
                        long sourceId = cursor.getLong(sourceIdColumn);
                        String sourceName;
                        if (cursor.isNull(sourceNameColumn)) {
                            sourceName = null;
                        } else {
                            sourceName = cursor.getString(sourceNameColumn);
                        }

                        String sourceIconUrl;
                        if (cursor.isNull(sourceIconUrlColumn)) {
                            sourceIconUrl = null;
                        } else {
                            sourceIconUrl = cursor.getString(sourceIconUrlColumn);
                        }

                        int views = cursor.getInt(viewsColumn);
                        String videoId;
                        if (cursor.isNull(videoIdColumn)) {
                            videoId = null;
                        } else {
                            videoId = cursor.getString(videoIdColumn);
                        }

                        String pushType;
                        if (cursor.isNull(pushTypeColumn)) {
                            pushType = null;
                        } else {
                            pushType = cursor.getString(pushTypeColumn);
                        }

                        long cacheTime = cursor.getLong(cacheTimeColumn);
                        long pushedTime = cursor.getLong(pushedTimeColumn);
                        boolean isPush;
                        if (cursor.getInt(isPushColumn) != 0) {
                            isPush = true;
                        } else {
                            isPush = false;
                        }

                        // Each row becomes a new entity appended at the end, so the list keeps
                        // whatever ordering the statement applies.
                        entities.add(new NewsPushEntity(newsId, title, summary, link, bigImage, smallImage, commentCount, likeCount, publishedTime, sourceId, sourceName, sourceIconUrl, views, videoId, pushType, cacheTime, pushedTime, isPush));
                    }

                    // Assigned inside the try and returned after it, whereas kind 4 returns from
                    // inside the try; in both forms the finally block runs before the caller gets
                    // the list.
                    result = entities;
                } finally {
                    // Runs on normal exit and on exceptions alike, so a failed row mapping still
                    // closes the cursor and releases the statement.
                    cursor.close();
                    query.release();
                }

                return result;
            }
            // Reads a single number: column 0 of the first row as an int, boxed to Integer; a
            // one-row result holding 7 gives 7, and a result with no rows gives 0.
            case 2: {
                Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);

                Integer count;
                try {
                    // value holds the read and count carries it past the finally block; both are
                    // Integer, so the int read and the literal 0 are autoboxed.
                    Integer value;
                    if (cursor.moveToFirst()) {
                        // Column 0 is taken by position rather than looked up by name, so the
                        // number must be in the first column of the statement.
                        value = cursor.getInt(0);
                    } else {
                        // An empty result maps to 0 rather than null, so a call of kind 2 returns
                        // a non-null Integer whenever it returns normally.
                        value = 0;
                    }

                    count = value;
                } finally {
                    // Only the cursor is closed, so the statement stays held by this instance
                    // after the call returns.
                    cursor.close();
                }

                return count;
            }
            // Same row mapping as kind 1, producing a list of every row; the two kinds differ only
            // in the statement the caller pairs them with.
            case 3: {
                NewsDatabase_Impl database = this.dao.database;
                SqlQuery query = this.statement;
                Cursor cursor = DBUtil.query(database, query, false, null);

                ArrayList<NewsPushEntity> result;
                try {
                    int newsIdColumn = CursorColumns.indexOf(cursor, "newsId");
                    int titleColumn = CursorColumns.indexOf(cursor, "title");
                    int summaryColumn = CursorColumns.indexOf(cursor, "summary");
                    int linkColumn = CursorColumns.indexOf(cursor, "link");
                    int bigImageColumn = CursorColumns.indexOf(cursor, "bigImage");
                    int smallImageColumn = CursorColumns.indexOf(cursor, "smallImage");
                    int commentCountColumn = CursorColumns.indexOf(cursor, "commentCount");
                    int likeCountColumn = CursorColumns.indexOf(cursor, "likeCount");
                    int publishedTimeColumn = CursorColumns.indexOf(cursor, "publishedTime");
                    int sourceIdColumn = CursorColumns.indexOf(cursor, "sourceId");
                    int sourceNameColumn = CursorColumns.indexOf(cursor, "sourceName");
                    int sourceIconUrlColumn = CursorColumns.indexOf(cursor, "sourceIconUrl");
                    int viewsColumn = CursorColumns.indexOf(cursor, "views");
                    int videoIdColumn = CursorColumns.indexOf(cursor, "videoId");
                    int pushTypeColumn = CursorColumns.indexOf(cursor, "pushType");
                    int cacheTimeColumn = CursorColumns.indexOf(cursor, "cacheTime");
                    int pushedTimeColumn = CursorColumns.indexOf(cursor, "pushedTime");
                    int isPushColumn = CursorColumns.indexOf(cursor, "isPush");
                    // Capacity comes from getCount, which is 0 for an empty result, giving an
                    // empty list that is still returned rather than null.
                    ArrayList entities = new ArrayList(cursor.getCount());

                    // Walks the rows from first to last; each field read inside uses an index
                    // found once above the loop.
                    while (cursor.moveToNext()) {
                        long newsId = cursor.getLong(newsIdColumn);
                        String title;
                        if (cursor.isNull(titleColumn)) {
                            title = null;
                        } else {
                            title = cursor.getString(titleColumn);
                        }

                        String summary;
                        if (cursor.isNull(summaryColumn)) {
                            summary = null;
                        } else {
                            summary = cursor.getString(summaryColumn);
                        }

                        String link;
                        if (cursor.isNull(linkColumn)) {
                            link = null;
                        } else {
                            link = cursor.getString(linkColumn);
                        }

                        String bigImage;
                        if (cursor.isNull(bigImageColumn)) {
                            bigImage = null;
                        } else {
                            bigImage = cursor.getString(bigImageColumn);
                        }

                        String smallImage;
                        if (cursor.isNull(smallImageColumn)) {
                            smallImage = null;
                        } else {
                            smallImage = cursor.getString(smallImageColumn);
                        }

                        int commentCount = cursor.getInt(commentCountColumn);
                        int likeCount = cursor.getInt(likeCountColumn);
                        long publishedTime = cursor.getLong(publishedTimeColumn);
                        long sourceId = cursor.getLong(sourceIdColumn);
                        String sourceName;
                        if (cursor.isNull(sourceNameColumn)) {
                            sourceName = null;
                        } else {
                            sourceName = cursor.getString(sourceNameColumn);
                        }

                        String sourceIconUrl;
                        if (cursor.isNull(sourceIconUrlColumn)) {
                            sourceIconUrl = null;
                        } else {
                            sourceIconUrl = cursor.getString(sourceIconUrlColumn);
                        }

                        int views = cursor.getInt(viewsColumn);
                        String videoId;
                        if (cursor.isNull(videoIdColumn)) {
                            videoId = null;
                        } else {
                            videoId = cursor.getString(videoIdColumn);
                        }

                        String pushType;
                        if (cursor.isNull(pushTypeColumn)) {
                            pushType = null;
                        } else {
                            pushType = cursor.getString(pushTypeColumn);
                        }

                        long cacheTime = cursor.getLong(cacheTimeColumn);
                        long pushedTime = cursor.getLong(pushedTimeColumn);
                        boolean isPush;
                        // Non-zero means true here as in every other branch, so a row maps to the
                        // same flag whichever kind reads it.
                        if (cursor.getInt(isPushColumn) != 0) {
                            isPush = true;
                        } else {
                            isPush = false;
                        }

                        // Uses the same argument order as the other four entity branches; those
                        // five constructor calls must stay in step with each other and with
                        // NewsPushEntity.
                        entities.add(new NewsPushEntity(newsId, title, summary, link, bigImage, smallImage, commentCount, likeCount, publishedTime, sourceId, sourceName, sourceIconUrl, views, videoId, pushType, cacheTime, pushedTime, isPush));
                    }

                    result = entities;
                } finally {
                    // Closes the cursor before releasing the statement, the same order used by
                    // every branch that releases.
                    cursor.close();
                    query.release();
                }

                return result;
            }
            // Another full-list mapping with the same fields as kinds 1 and 3; the difference in
            // form is that the list is returned from inside the try.
            case 4: {
                NewsDatabase_Impl database = this.dao.database;
                SqlQuery query = this.statement;
                Cursor cursor = DBUtil.query(database, query, false, null);

                try {
                    int newsIdColumn = CursorColumns.indexOf(cursor, "newsId");
                    int titleColumn = CursorColumns.indexOf(cursor, "title");
                    int summaryColumn = CursorColumns.indexOf(cursor, "summary");
                    int linkColumn = CursorColumns.indexOf(cursor, "link");
                    int bigImageColumn = CursorColumns.indexOf(cursor, "bigImage");
                    int smallImageColumn = CursorColumns.indexOf(cursor, "smallImage");
                    int commentCountColumn = CursorColumns.indexOf(cursor, "commentCount");
                    int likeCountColumn = CursorColumns.indexOf(cursor, "likeCount");
                    int publishedTimeColumn = CursorColumns.indexOf(cursor, "publishedTime");
                    int sourceIdColumn = CursorColumns.indexOf(cursor, "sourceId");
                    int sourceNameColumn = CursorColumns.indexOf(cursor, "sourceName");
                    int sourceIconUrlColumn = CursorColumns.indexOf(cursor, "sourceIconUrl");
                    int viewsColumn = CursorColumns.indexOf(cursor, "views");
                    int videoIdColumn = CursorColumns.indexOf(cursor, "videoId");
                    int pushTypeColumn = CursorColumns.indexOf(cursor, "pushType");
                    int cacheTimeColumn = CursorColumns.indexOf(cursor, "cacheTime");
                    int pushedTimeColumn = CursorColumns.indexOf(cursor, "pushedTime");
                    int isPushColumn = CursorColumns.indexOf(cursor, "isPush");
                    // A raw ArrayList as in kinds 1 and 3, so the element type is not checked at
                    // compile time; only NewsPushEntity values are ever added.
                    ArrayList entities = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        long newsId = cursor.getLong(newsIdColumn);
                        String title;
                        if (cursor.isNull(titleColumn)) {
                            title = null;
                        } else {
                            title = cursor.getString(titleColumn);
                        }

                        String summary;
                        if (cursor.isNull(summaryColumn)) {
                            summary = null;
                        } else {
                            summary = cursor.getString(summaryColumn);
                        }

                        String link;
                        if (cursor.isNull(linkColumn)) {
                            link = null;
                        } else {
                            link = cursor.getString(linkColumn);
                        }

                        String bigImage;
                        if (cursor.isNull(bigImageColumn)) {
                            bigImage = null;
                        } else {
                            bigImage = cursor.getString(bigImageColumn);
                        }

                        String smallImage;
                        if (cursor.isNull(smallImageColumn)) {
                            smallImage = null;
                        } else {
                            smallImage = cursor.getString(smallImageColumn);
                        }

                        int commentCount = cursor.getInt(commentCountColumn);
                        int likeCount = cursor.getInt(likeCountColumn);
                        long publishedTime = cursor.getLong(publishedTimeColumn);
                        long sourceId = cursor.getLong(sourceIdColumn);
                        String sourceName;
                        if (cursor.isNull(sourceNameColumn)) {
                            sourceName = null;
                        } else {
                            sourceName = cursor.getString(sourceNameColumn);
                        }

                        String sourceIconUrl;
                        if (cursor.isNull(sourceIconUrlColumn)) {
                            sourceIconUrl = null;
                        } else {
                            sourceIconUrl = cursor.getString(sourceIconUrlColumn);
                        }

                        int views = cursor.getInt(viewsColumn);
                        String videoId;
                        if (cursor.isNull(videoIdColumn)) {
                            videoId = null;
                        } else {
                            videoId = cursor.getString(videoIdColumn);
                        }

                        String pushType;
                        if (cursor.isNull(pushTypeColumn)) {
                            pushType = null;
                        } else {
                            pushType = cursor.getString(pushTypeColumn);
                        }

                        // Both timestamps are 64-bit values read with getLong, the same way as
                        // publishedTime.
                        final long cacheTime = cursor.getLong(cacheTimeColumn);
                        final long pushedTime = cursor.getLong(pushedTimeColumn);
                        boolean isPush;
                        if (cursor.getInt(isPushColumn) != 0) {
                            isPush = true;
                        } else {
                            isPush = false;
                        }

                        entities.add(new NewsPushEntity(newsId, title, summary, link, bigImage, smallImage, commentCount, likeCount, publishedTime, sourceId, sourceName, sourceIconUrl, views, videoId, pushType, cacheTime, pushedTime, isPush));
                    }

                    // Returning here still runs the finally block, so the cursor is closed and the
                    // statement released before the list reaches the caller.
                    return entities;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            // Collects column 0 of every row as a Long in cursor order, with no entity built and
            // no column looked up by name; three rows holding 4, 9 and 12 give the list [4, 9,
            // 12].
            case 5: {
                NewsDatabase_Impl database = this.dao.database;
                SqlQuery query = this.statement;
                // As in the other branches, the query runs before the try, so a failure in the
                // query itself skips the finally block.
                Cursor cursor = DBUtil.query(database, query, false, null);

                try {
                    ArrayList ids = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        // Each long is autoboxed to Long as it is added; the value is read without
                        // an isNull check.
                        ids.add(cursor.getLong(0));
                    }

                    // With no rows the loop never runs, so an empty list is returned, not null.
                    return ids;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            // Any kind other than 0 to 5, such as 6 or -1, lands here and gets the same single-row
            // mapping as kind 0: the first row as a NewsPushEntity, or null when there are no
            // rows.
            default: {
                NewsDatabase_Impl database = this.dao.database;
                SqlQuery query = this.statement;
                Cursor cursor = DBUtil.query(database, query, false, null);

                try {
                    int newsIdColumn = CursorColumns.indexOf(cursor, "newsId");
                    int titleColumn = CursorColumns.indexOf(cursor, "title");
                    int summaryColumn = CursorColumns.indexOf(cursor, "summary");
                    int linkColumn = CursorColumns.indexOf(cursor, "link");
                    int bigImageColumn = CursorColumns.indexOf(cursor, "bigImage");
                    int smallImageColumn = CursorColumns.indexOf(cursor, "smallImage");
                    int commentCountColumn = CursorColumns.indexOf(cursor, "commentCount");
                    int likeCountColumn = CursorColumns.indexOf(cursor, "likeCount");
                    int publishedTimeColumn = CursorColumns.indexOf(cursor, "publishedTime");
                    int sourceIdColumn = CursorColumns.indexOf(cursor, "sourceId");
                    int sourceNameColumn = CursorColumns.indexOf(cursor, "sourceName");
                    int sourceIconUrlColumn = CursorColumns.indexOf(cursor, "sourceIconUrl");
                    int viewsColumn = CursorColumns.indexOf(cursor, "views");
                    int videoIdColumn = CursorColumns.indexOf(cursor, "videoId");
                    int pushTypeColumn = CursorColumns.indexOf(cursor, "pushType");
                    int cacheTimeColumn = CursorColumns.indexOf(cursor, "cacheTime");
                    int pushedTimeColumn = CursorColumns.indexOf(cursor, "pushedTime");
                    int isPushColumn = CursorColumns.indexOf(cursor, "isPush");
                    NewsPushEntity entity;
                    // As in kind 0, rows after the first are ignored.
                    if (cursor.moveToFirst()) {
                        long newsId = cursor.getLong(newsIdColumn);
                        String title;
                        if (cursor.isNull(titleColumn)) {
                            title = null;
                        } else {
                            title = cursor.getString(titleColumn);
                        }

                        String summary;
                        if (cursor.isNull(summaryColumn)) {
                            summary = null;
                        } else {
                            summary = cursor.getString(summaryColumn);
                        }

                        String link;
                        if (cursor.isNull(linkColumn)) {
                            link = null;
                        } else {
                            link = cursor.getString(linkColumn);
                        }

                        String bigImage;
                        if (cursor.isNull(bigImageColumn)) {
                            bigImage = null;
                        } else {
                            bigImage = cursor.getString(bigImageColumn);
                        }

                        String smallImage;
                        if (cursor.isNull(smallImageColumn)) {
                            smallImage = null;
                        } else {
                            smallImage = cursor.getString(smallImageColumn);
                        }

                        int commentCount = cursor.getInt(commentCountColumn);
                        int likeCount = cursor.getInt(likeCountColumn);
                        long publishedTime = cursor.getLong(publishedTimeColumn);
                        long sourceId = cursor.getLong(sourceIdColumn);
                        String sourceName;
                        if (cursor.isNull(sourceNameColumn)) {
                            sourceName = null;
                        } else {
                            sourceName = cursor.getString(sourceNameColumn);
                        }

                        String sourceIconUrl;
                        if (cursor.isNull(sourceIconUrlColumn)) {
                            sourceIconUrl = null;
                        } else {
                            sourceIconUrl = cursor.getString(sourceIconUrlColumn);
                        }

                        int views = cursor.getInt(viewsColumn);
                        String videoId;
                        if (cursor.isNull(videoIdColumn)) {
                            videoId = null;
                        } else {
                            videoId = cursor.getString(videoIdColumn);
                        }

                        // Starts at null and is overwritten only for a non-NULL column, the same
                        // outcome as the if/else form used for the other text fields.
                        String pushType = null;
                        if (!cursor.isNull(pushTypeColumn)) {
                            pushType = cursor.getString(pushTypeColumn);
                        }

                        long cacheTime = cursor.getLong(cacheTimeColumn);
                        long pushedTime = cursor.getLong(pushedTimeColumn);
                        boolean isPush;
                        if (cursor.getInt(isPushColumn) != 0) {
                            isPush = true;
                        } else {
                            isPush = false;
                        }

                        // Built only when a first row exists; the else branch below supplies null
                        // for an empty result.
                        entity = new NewsPushEntity(newsId, title, summary, link, bigImage, smallImage, commentCount, likeCount, publishedTime, sourceId, sourceName, sourceIconUrl, views, videoId, pushType, cacheTime, pushedTime, isPush);
                    } else {
                        entity = null;
                    }

                    // Returned from inside the try, so the cursor is closed and the statement
                    // released before the caller sees the entity or null.
                    return entity;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }
    }

    /**
     * Runs whenever the garbage collector finalizes this object, at no fixed time after its last
     * use.
     */
    @Override
    public void finalize() throws Throwable {
        // Dispatches on the same kind as call, so the release here covers exactly the branch that
        // call left unreleased.
        switch (this.kind) {
            case 2:
                // The count query is not released after each call, so it is released here.
                this.statement.release();
                break;
            // Other kinds add nothing of their own here, since call already released their
            // statement at the end of each run.
            default:
                super.finalize();
        }

    }
}
