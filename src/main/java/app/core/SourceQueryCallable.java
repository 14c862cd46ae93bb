/*
 * Runs one prepared SQL query against the DAO's NewsDatabase_Impl when called, and maps the cursor
 * by kind. Kinds 0, 3 and any value other than 1, 2 and 4 build a list of NewsSourceEntity rows.
 * Kind 1 collects longs from the first column, 2 returns an Integer count, and 4 returns the first
 * NewsSourceEntity or null. Every branch reads inside try and, in finally, closes the cursor and
 * then releases the query. The entity branches share one thirteen-column mapping, so a field
 * change must be made in each of them.
 */
package app.core;

import android.database.Cursor;

import androidx.room.util.DBUtil;

import info.garlalix.news.datasource.local.NewsDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SourceQueryCallable implements Callable {
    /**
     * Kinds 1, 2 and 4 have their own result shapes; 0, 3 and every unmatched value produce the
     * same entity list.
     */
    public final int kind;
    /**
     * Its database field is cast to NewsDatabase_Impl in every branch, so it must hold that type
     * or call() throws ClassCastException.
     */
    public final SourceDao source;
    /**
     * Executed by call() and released in every branch's finally block, the count branch included.
     */
    public final SqlQuery query;

    /**
     * The kind is the last constructor argument even though it is the first field.
     */
    public SourceQueryCallable(SourceDao newsSourceDao_Impl, SqlQuery sqlQuery, int i) {
        this.kind = i;
        this.source = newsSourceDao_Impl;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Declared once for the whole method and reassigned in each entity branch; at any point it
        // holds only the current row's language.
        String language;
        // A local copy of kind, used only by the switch.
        int i = this.kind;
        switch (i) {
            case 0: {
                NewsDatabase_Impl newsDatabase_Impl = (NewsDatabase_Impl) this.source.database;
                SqlQuery roomSQLiteQuery = this.query;
                // Runs without a cursor copy and without a cancellation signal. The try that
                // follows ensures close and release even if a column lookup or a read throws.
                Cursor cursor = DBUtil.query(newsDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    // Indices are looked up by column name before the loop, so the result must
                    // carry all thirteen names; their order in the result does not matter.
                    int idIndex = CursorColumns.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorColumns.getColumnIndexOrThrow(cursor, "title");
                    int iconUrlIndex = CursorColumns.getColumnIndexOrThrow(cursor, "iconUrl");
                    int websiteIndex = CursorColumns.getColumnIndexOrThrow(cursor, "website");
                    int phoneNumberIndex = CursorColumns.getColumnIndexOrThrow(cursor, "phoneNumber");
                    int emailIndex = CursorColumns.getColumnIndexOrThrow(cursor, "email");
                    int aboutIndex = CursorColumns.getColumnIndexOrThrow(cursor, "about");
                    int addressIndex = CursorColumns.getColumnIndexOrThrow(cursor, "address");
                    int tagIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagId");
                    int tagNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagName");
                    int tagCategoryIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagCategoryId");
                    int tagCategoryNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagCategoryName");
                    int languageIndex = CursorColumns.getColumnIndexOrThrow(cursor, "language");
                    // Sized from getCount, so an empty result gives an empty list and 5 rows give
                    // a list of 5 entities in cursor order.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        // Text columns map SQL NULL to Java null via isNull; id, tagId and
                        // tagCategoryId are read as longs with no null check.
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String iconUrl = cursor.isNull(iconUrlIndex) ? null : cursor.getString(iconUrlIndex);
                        String website = cursor.isNull(websiteIndex) ? null : cursor.getString(websiteIndex);
                        String phoneNumber = cursor.isNull(phoneNumberIndex) ? null : cursor.getString(phoneNumberIndex);
                        String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                        String about = cursor.isNull(aboutIndex) ? null : cursor.getString(aboutIndex);
                        String address = cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex);
                        long tagId = cursor.getLong(tagIdIndex);
                        String tagName = cursor.isNull(tagNameIndex) ? null : cursor.getString(tagNameIndex);
                        long tagCategoryId = cursor.getLong(tagCategoryIdIndex);
                        String tagCategoryName = cursor.isNull(tagCategoryNameIndex) ? null : cursor.getString(tagCategoryNameIndex);
                        // Same null handling as the other text columns, written as an if block
                        // instead of a conditional expression.
                        if (cursor.isNull(languageIndex)) {
                            language = null;
                        } else {
                            language = cursor.getString(languageIndex);
                        }
                        // Arguments follow the column order above. A new column needs its lookup,
                        // its read and its constructor slot kept in that same order here and in
                        // the other entity branches.
                        arrayList.add(new NewsSourceEntity(id, title, iconUrl, website, phoneNumber, email, about, address, tagId, tagName, tagCategoryId, tagCategoryName, language));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    // Release follows close; both run after a normal return as well as after an
                    // exception.
                    roomSQLiteQuery.release();
                }
            }
            case 1: {
                NewsDatabase_Impl newsDatabase_Impl = (NewsDatabase_Impl) this.source.database;
                SqlQuery roomSQLiteQuery = this.query;
                Cursor cursor = DBUtil.query(newsDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // Reads column 0 by position, so the query must select the wanted long first.
                    // Rows holding 3, 8 and 8 give [3, 8, 8], with duplicates kept.
                    while (cursor.moveToNext()) {
                        arrayList.add(Long.valueOf(cursor.getLong(0)));
                    }
                    return arrayList;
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
                    // Only the first column of the first row is read. A first row of 17 returns
                    // Integer 17, and no rows returns 0, boxed because call() returns Object.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : 0;
                } finally {
                    cursor.close();
                    // Here the count branch releases its query like every other branch, and the
                    // class defines no finalize.
                    roomSQLiteQuery.release();
                }
            }
            case 3: {
                NewsDatabase_Impl newsDatabase_Impl = (NewsDatabase_Impl) this.source.database;
                SqlQuery roomSQLiteQuery = this.query;
                // Repeats the kind 0 mapping line for line, except that language is read through a
                // conditional expression.
                Cursor cursor = DBUtil.query(newsDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    int idIndex = CursorColumns.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorColumns.getColumnIndexOrThrow(cursor, "title");
                    int iconUrlIndex = CursorColumns.getColumnIndexOrThrow(cursor, "iconUrl");
                    int websiteIndex = CursorColumns.getColumnIndexOrThrow(cursor, "website");
                    int phoneNumberIndex = CursorColumns.getColumnIndexOrThrow(cursor, "phoneNumber");
                    int emailIndex = CursorColumns.getColumnIndexOrThrow(cursor, "email");
                    int aboutIndex = CursorColumns.getColumnIndexOrThrow(cursor, "about");
                    int addressIndex = CursorColumns.getColumnIndexOrThrow(cursor, "address");
                    int tagIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagId");
                    int tagNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagName");
                    int tagCategoryIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagCategoryId");
                    int tagCategoryNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagCategoryName");
                    int languageIndex = CursorColumns.getColumnIndexOrThrow(cursor, "language");
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // one and the loop ends when it returns false.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String iconUrl = cursor.isNull(iconUrlIndex) ? null : cursor.getString(iconUrlIndex);
                        String website = cursor.isNull(websiteIndex) ? null : cursor.getString(websiteIndex);
                        String phoneNumber = cursor.isNull(phoneNumberIndex) ? null : cursor.getString(phoneNumberIndex);
                        String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                        String about = cursor.isNull(aboutIndex) ? null : cursor.getString(aboutIndex);
                        String address = cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex);
                        long tagId = cursor.getLong(tagIdIndex);
                        String tagName = cursor.isNull(tagNameIndex) ? null : cursor.getString(tagNameIndex);
                        long tagCategoryId = cursor.getLong(tagCategoryIdIndex);
                        String tagCategoryName = cursor.isNull(tagCategoryNameIndex) ? null : cursor.getString(tagCategoryNameIndex);
                        language = cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex);
                        arrayList.add(new NewsSourceEntity(id, title, iconUrl, website, phoneNumber, email, about, address, tagId, tagName, tagCategoryId, tagCategoryName, language));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            case 4: {
                // Single-row variant of the entity mapping. Several matching rows return only the
                // first entity, and an empty result returns null rather than an empty list.
                NewsDatabase_Impl newsDatabase_Impl = (NewsDatabase_Impl) this.source.database;
                SqlQuery roomSQLiteQuery = this.query;
                Cursor cursor = DBUtil.query(newsDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    int idIndex = CursorColumns.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorColumns.getColumnIndexOrThrow(cursor, "title");
                    int iconUrlIndex = CursorColumns.getColumnIndexOrThrow(cursor, "iconUrl");
                    int websiteIndex = CursorColumns.getColumnIndexOrThrow(cursor, "website");
                    int phoneNumberIndex = CursorColumns.getColumnIndexOrThrow(cursor, "phoneNumber");
                    int emailIndex = CursorColumns.getColumnIndexOrThrow(cursor, "email");
                    int aboutIndex = CursorColumns.getColumnIndexOrThrow(cursor, "about");
                    int addressIndex = CursorColumns.getColumnIndexOrThrow(cursor, "address");
                    int tagIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagId");
                    int tagNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagName");
                    int tagCategoryIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagCategoryId");
                    int tagCategoryNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagCategoryName");
                    int languageIndex = CursorColumns.getColumnIndexOrThrow(cursor, "language");
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String iconUrl = cursor.isNull(iconUrlIndex) ? null : cursor.getString(iconUrlIndex);
                        String website = cursor.isNull(websiteIndex) ? null : cursor.getString(websiteIndex);
                        String phoneNumber = cursor.isNull(phoneNumberIndex) ? null : cursor.getString(phoneNumberIndex);
                        String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                        String about = cursor.isNull(aboutIndex) ? null : cursor.getString(aboutIndex);
                        String address = cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex);
                        long tagId = cursor.getLong(tagIdIndex);
                        String tagName = cursor.isNull(tagNameIndex) ? null : cursor.getString(tagNameIndex);
                        long tagCategoryId = cursor.getLong(tagCategoryIdIndex);
                        String tagCategoryName = cursor.isNull(tagCategoryNameIndex) ? null : cursor.getString(tagCategoryNameIndex);
                        if (cursor.isNull(languageIndex)) {
                            language = null;
                        } else {
                            language = cursor.getString(languageIndex);
                        }
                        // Returning inside try still runs the finally block, so the cursor is
                        // closed and the query released after this entity is built.
                        return new NewsSourceEntity(id, title, iconUrl, website, phoneNumber, email, about, address, tagId, tagName, tagCategoryId, tagCategoryName, language);
                    }
                    // Callers must handle null here, whereas the list branches return an empty
                    // list instead.
                    return null;
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            default: {
                // Reached by kind 5 and any other unmatched value, negatives included; it repeats
                // the kind 0 mapping exactly.
                NewsDatabase_Impl newsDatabase_Impl = (NewsDatabase_Impl) this.source.database;
                SqlQuery roomSQLiteQuery = this.query;
                Cursor cursor = DBUtil.query(newsDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    int idIndex = CursorColumns.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorColumns.getColumnIndexOrThrow(cursor, "title");
                    int iconUrlIndex = CursorColumns.getColumnIndexOrThrow(cursor, "iconUrl");
                    int websiteIndex = CursorColumns.getColumnIndexOrThrow(cursor, "website");
                    int phoneNumberIndex = CursorColumns.getColumnIndexOrThrow(cursor, "phoneNumber");
                    int emailIndex = CursorColumns.getColumnIndexOrThrow(cursor, "email");
                    int aboutIndex = CursorColumns.getColumnIndexOrThrow(cursor, "about");
                    int addressIndex = CursorColumns.getColumnIndexOrThrow(cursor, "address");
                    int tagIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagId");
                    int tagNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagName");
                    int tagCategoryIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagCategoryId");
                    int tagCategoryNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tagCategoryName");
                    int languageIndex = CursorColumns.getColumnIndexOrThrow(cursor, "language");
                    // Same sizing as the other list branches, so the result is never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String iconUrl = cursor.isNull(iconUrlIndex) ? null : cursor.getString(iconUrlIndex);
                        String website = cursor.isNull(websiteIndex) ? null : cursor.getString(websiteIndex);
                        String phoneNumber = cursor.isNull(phoneNumberIndex) ? null : cursor.getString(phoneNumberIndex);
                        String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                        String about = cursor.isNull(aboutIndex) ? null : cursor.getString(aboutIndex);
                        String address = cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex);
                        long tagId = cursor.getLong(tagIdIndex);
                        String tagName = cursor.isNull(tagNameIndex) ? null : cursor.getString(tagNameIndex);
                        long tagCategoryId = cursor.getLong(tagCategoryIdIndex);
                        String tagCategoryName = cursor.isNull(tagCategoryNameIndex) ? null : cursor.getString(tagCategoryNameIndex);
                        language = cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex);
                        // Entities are appended in cursor order, so any ordering in the query
                        // carries through to the returned list.
                        arrayList.add(new NewsSourceEntity(id, title, iconUrl, website, phoneNumber, email, about, address, tagId, tagName, tagCategoryId, tagCategoryName, language));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
        }
    }
}
