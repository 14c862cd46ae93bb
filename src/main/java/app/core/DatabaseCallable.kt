/*
 * Runs one unit of work chosen by an integer case number, casting owner and argument to whatever
 * that case expects, so a caseId paired with the wrong objects fails with a ClassCastException at
 * call time. Case 0 either discards unsent crash reports or approves sending them and chains onto
 * a pending task. Cases 1 and 2 forward to crash processing and initialization, cases 3 to 26 read
 * or write rows through data access objects, and any other number loads one weather row. Writes
 * run inside a database transaction, and reads close their cursor in a finally block. finalize
 * releases the query for cases 3 and 27, which call itself does not release.
 */
package app.core

import android.database.Cursor
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.reflect.TypeToken
import com.lanbelor.ads.config.db.AdsDatabase_Impl
import info.garlalix.location.datasource.local.LocationDatabase_Impl
import info.garlalix.news.datasource.local.NewsDatabase_Impl
import info.garlalix.weather.local.WeatherDatabase_Impl
import info.garlalix.weather.model.CurrentForecast
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WarningForecast
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import com.google.gson.Gson

/**
 * Callable that runs one of several Crashlytics or database tasks, selected by [caseId].
 */
class DatabaseCallable(
    @JvmField val caseId: Int,
    @JvmField val owner: Any?,
    @JvmField val argument: Any?,
) : Callable<Any?> {
    /**
     * Returns the case's result: a Task for case 0, null for case 1, the initializer's value for
     * case 2, the affected row count for case 16, Unit for the other writes, a list of mapped rows
     * for most reads, and a WeatherEntity or null for the default branch.
     */
    override fun call(): Any? {
        when (caseId) {
            // The argument is the send decision and the owner a holder whose controller is a
            // CrashController; both branches produce a Task so callers can chain on the outcome.
            0 -> {
                val send = argument as Boolean
                val holder = owner as TaggedHolder
                val controller = holder.controller as CrashController
                val task: Task<*>
                // Declining to send: deletes the marker files matched by the filter, then every
                // file in the three report directories, and completes the unsentReportsHandled
                // task with null.
                if (!send) {
                    Log.isLoggable("FirebaseCrashlytics", 2)
                    val markerFilter = CrashController.appExceptionMarkerFilter
                    for (file in CrashFileStore.toList((controller.fileStore.filesDir as File).listFiles(markerFilter)) as List<File>) {
                        file.delete()
                    }
                    val fileStore = (controller.reportingCoordinator.reportPersistence as ReportWriter).fileStore
                    ReportWriter.deleteFiles(CrashFileStore.toList((fileStore.reportsDir as File).listFiles()))
                    ReportWriter.deleteFiles(CrashFileStore.toList((fileStore.priorityReportsDir as File).listFiles()))
                    ReportWriter.deleteFiles(CrashFileStore.toList((fileStore.nativeReportsDir as File).listFiles()))
                    controller.unsentReportsHandled.trySetResult(null)
                    // An already completed task with a null result, since nothing is left to send.
                    task = Tasks.forResult(null)
                } else {
                    Log.isLoggable("FirebaseCrashlytics", 3)
                    val arbiter = controller.dataCollectionArbiter
                    if (!send) {
                        throw IllegalStateException("An invalid data collection token was used.")
                    }
                    (arbiter.explicitApproval as TaskCompletionSource<Any?>).trySetResult(null)
                    val executor = controller.workers.executor as ExecutorService
                    // The handler built with case 5 runs on the same executor only once
                    // pendingTask succeeds; if pendingTask fails, onSuccessTask passes that
                    // failure to the returned task without running the handler.
                    val successHandler = SuccessHandler(5, this, executor)
                    task = (holder.pendingTask as Task<Any?>).onSuccessTask(executor, successHandler)
                }
                return task
            }
            1 -> {
                // The callable yields null whatever processSession does, so callers get no value
                // from this case.
                CrashController.processSession(owner as CrashController, argument as String)
                return null
            }
            2 -> {
                // Whatever initializeInBackground returns is handed back unchanged as the
                // callable's result.
                return CrashCore.initializeInBackground(owner as CrashCore, argument as CrashSettings)
            }
            3 -> {
                val dao = owner as AdConfigDao
                // The query is not released in this branch; finalize releases it for case 3,
                // whereas cases 9, 11, 13, 15, 23 and 25 release theirs in their own finally
                // block.
                val cursor: Cursor = QueryUtil.query(dao.database as AdsDatabase_Impl, argument as RoomStatement)
                return try {
                    // The list is presized to the row count, and readEntity maps whichever row the
                    // cursor currently points at, so each call must follow a successful
                    // moveToNext.
                    val convert = ArrayList<Any?>(cursor.count)
                    while (cursor.moveToNext()) {
                        convert.add(AdConfigDao.readEntity(dao, cursor))
                    }
                    convert
                } finally {
                    // Closing in finally frees the cursor even when mapping a row throws.
                    cursor.close()
                }
            }
            4 -> {
                val dao = owner as LocationDao
                val _db: BaseDatabase = dao.database as LocationDatabase_Impl
                // Insert pattern shared by the single-row write cases: setTransactionSuccessful is
                // reached only if the insert returns normally, and the return from inside try
                // still runs endTransaction in finally after it.
                _db.beginTransaction()
                try {
                    (dao.insertAdapter as InsertAdapter).insert(argument as LocationEntity)
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            5 -> {
                val dao = owner as BookmarkDao
                val _db: BaseDatabase = dao.database as NewsDatabase_Impl
                // Same transaction pattern as case 4, against the news database with a bookmark
                // entity.
                _db.beginTransaction()
                try {
                    (dao.insertAdapter as InsertAdapter).insert(argument as NewsBookmarkEntity)
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            6 -> {
                val dao = owner as BookmarkDao
                val _db: BaseDatabase = dao.database as NewsDatabase_Impl
                _db.beginTransaction()
                try {
                    val adapter = dao.deleteAdapter as UpdateAdapter
                    val entities = argument as Array<NewsBookmarkEntity>
                    // One statement is acquired and then rebound and executed once per entity, so
                    // all deletes run in a single transaction; the inner finally releases the
                    // statement even if one delete throws. An empty array executes nothing but
                    // still marks the transaction successful.
                    val _stmt: DbStatement = adapter.acquire()
                    try {
                        for (entity in entities) {
                            adapter.bind(_stmt, entity)
                            _stmt.executeUpdateDelete()
                        }
                    } finally {
                        adapter.release(_stmt)
                    }
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            7 -> {
                val dao = owner as CacheDao
                val _db: BaseDatabase = dao.database as NewsDatabase_Impl
                // The argument must be a List, and the adapter receives all its elements in one
                // insertAll call inside one transaction.
                _db.beginTransaction()
                try {
                    (dao.insertAdapter as InsertAdapter).insertAll(argument as List<*>)
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            8 -> {
                val dao = owner as CacheDao
                val statement: SharedStatement = dao.deleteStatement as CacheDeleteStatement
                val _stmt: DbStatement = statement.acquire()
                // A null key binds NULL to the first parameter instead of a string; statement
                // parameters are numbered from 1.
                val key = argument as String?
                if (key == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindString(1, key)
                }
                val _db: BaseDatabase = dao.database as NewsDatabase_Impl
                // Binding happens before the transaction begins; only execution runs inside it.
                _db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                    // The statement is released after endTransaction on both the success path and
                    // the exception path.
                    statement.release(_stmt)
                }
            }
            9 -> {
                val _db = (owner as CacheDao).database as NewsDatabase_Impl
                val query = argument as RoomStatement
                val cursor = QueryUtil.query(_db, query)
                return try {
                    // Each column position is looked up by name once, before the loop, and reused
                    // for every row.
                    val _cursorIndexOfId: Int = CursorColumns.indexOf(cursor, "id")
                    val _cursorIndexOfTitle: Int = CursorColumns.indexOf(cursor, "title")
                    val _cursorIndexOfSummary: Int = CursorColumns.indexOf(cursor, "summary")
                    val _cursorIndexOfLink: Int = CursorColumns.indexOf(cursor, "link")
                    val _cursorIndexOfBigImage: Int = CursorColumns.indexOf(cursor, "bigImage")
                    val _cursorIndexOfSmallImage: Int = CursorColumns.indexOf(cursor, "smallImage")
                    val _cursorIndexOfCommentCount: Int = CursorColumns.indexOf(cursor, "commentCount")
                    val _cursorIndexOfLikeCount: Int = CursorColumns.indexOf(cursor, "likeCount")
                    val _cursorIndexOfPublishedTime: Int =
                        CursorColumns.indexOf(cursor, "publishedTime")
                    val _cursorIndexOfSourceId: Int = CursorColumns.indexOf(cursor, "sourceId")
                    val _cursorIndexOfSourceName: Int = CursorColumns.indexOf(cursor, "sourceName")
                    val _cursorIndexOfSourceIconUrl: Int =
                        CursorColumns.indexOf(cursor, "sourceIconUrl")
                    val _cursorIndexOfCategoryId: Int = CursorColumns.indexOf(cursor, "categoryId")
                    val _cursorIndexOfViews: Int = CursorColumns.indexOf(cursor, "views")
                    val _cursorIndexOfVideoId: Int = CursorColumns.indexOf(cursor, "videoId")
                    val _cursorIndexOfCreateAt: Int = CursorColumns.indexOf(cursor, "createAt")
                    val _result: MutableList<NewsCacheEntity> =
                        ArrayList<NewsCacheEntity>(cursor.getCount())
                    // Text columns are checked with isNull and become null for NULL cells; the
                    // numeric columns (id, counts, times, sourceId, views) are read without a null
                    // check.
                    while (cursor.moveToNext()) {
                        val _item: NewsCacheEntity
                        val _tmpId: Long
                        _tmpId = cursor.getLong(_cursorIndexOfId)
                        val _tmpTitle: String?
                        if (cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle)
                        }
                        val _tmpSummary: String?
                        if (cursor.isNull(_cursorIndexOfSummary)) {
                            _tmpSummary = null
                        } else {
                            _tmpSummary = cursor.getString(_cursorIndexOfSummary)
                        }
                        val _tmpLink: String?
                        if (cursor.isNull(_cursorIndexOfLink)) {
                            _tmpLink = null
                        } else {
                            _tmpLink = cursor.getString(_cursorIndexOfLink)
                        }
                        val _tmpBigImage: String?
                        if (cursor.isNull(_cursorIndexOfBigImage)) {
                            _tmpBigImage = null
                        } else {
                            _tmpBigImage = cursor.getString(_cursorIndexOfBigImage)
                        }
                        val _tmpSmallImage: String?
                        if (cursor.isNull(_cursorIndexOfSmallImage)) {
                            _tmpSmallImage = null
                        } else {
                            _tmpSmallImage = cursor.getString(_cursorIndexOfSmallImage)
                        }
                        val _tmpCommentCount: Int
                        _tmpCommentCount = cursor.getInt(_cursorIndexOfCommentCount)
                        val _tmpLikeCount: Int
                        _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount)
                        val _tmpPublishedTime: Long
                        _tmpPublishedTime = cursor.getLong(_cursorIndexOfPublishedTime)
                        val _tmpSourceId: Long
                        _tmpSourceId = cursor.getLong(_cursorIndexOfSourceId)
                        val _tmpSourceName: String?
                        if (cursor.isNull(_cursorIndexOfSourceName)) {
                            _tmpSourceName = null
                        } else {
                            _tmpSourceName = cursor.getString(_cursorIndexOfSourceName)
                        }
                        val _tmpSourceIconUrl: String?
                        if (cursor.isNull(_cursorIndexOfSourceIconUrl)) {
                            _tmpSourceIconUrl = null
                        } else {
                            _tmpSourceIconUrl = cursor.getString(_cursorIndexOfSourceIconUrl)
                        }
                        val _tmpCategoryId: String?
                        if (cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId)
                        }
                        val _tmpViews: Int
                        _tmpViews = cursor.getInt(_cursorIndexOfViews)
                        val _tmpVideoId: String?
                        if (cursor.isNull(_cursorIndexOfVideoId)) {
                            _tmpVideoId = null
                        } else {
                            _tmpVideoId = cursor.getString(_cursorIndexOfVideoId)
                        }
                        val _tmpCreateAt: Long
                        _tmpCreateAt = cursor.getLong(_cursorIndexOfCreateAt)
                        // The arguments are positional, so their order has to follow the
                        // NewsCacheEntity constructor.
                        _item = NewsCacheEntity(
                            _tmpId,
                            _tmpTitle,
                            _tmpSummary,
                            _tmpLink,
                            _tmpBigImage,
                            _tmpSmallImage,
                            _tmpCommentCount,
                            _tmpLikeCount,
                            _tmpPublishedTime,
                            _tmpSourceId,
                            _tmpSourceName,
                            _tmpSourceIconUrl,
                            _tmpCategoryId,
                            _tmpViews,
                            _tmpVideoId,
                            _tmpCreateAt,
                        )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    cursor.close()
                    // The query is released alongside the cursor whether mapping succeeded or
                    // threw, so finalize has nothing to release for this case.
                    query.release()
                }
            }
            10 -> {
                val dao = owner as CategoryDao
                val _db: BaseDatabase = dao.database as NewsDatabase_Impl
                _db.beginTransaction()
                try {
                    (dao.insertAdapter as InsertAdapter).insertArray(argument as Array<NewsCategory>)
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            11 -> {
                val _db = (owner as CategoryDao).database as NewsDatabase_Impl
                val query = argument as RoomStatement
                val cursor = QueryUtil.query(_db, query)
                return try {
                    val _cursorIndexOfId: Int = CursorColumns.indexOf(cursor, "id")
                    val _cursorIndexOfTitle: Int = CursorColumns.indexOf(cursor, "title")
                    val _result: MutableList<NewsCategory> =
                        ArrayList<NewsCategory>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val _item: NewsCategory
                        val _tmpId: String?
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = cursor.getString(_cursorIndexOfId)
                        }
                        val _tmpTitle: String?
                        if (cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle)
                        }
                        // Both columns are nullable text, so a row with two NULL cells still
                        // yields a NewsCategory holding two nulls.
                        _item = NewsCategory(_tmpId, _tmpTitle)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    cursor.close()
                    query.release()
                }
            }
            12 -> {
                val dao = owner as LikeDao
                val _db: BaseDatabase = dao.database as NewsDatabase_Impl
                _db.beginTransaction()
                try {
                    (dao.insertAdapter as InsertAdapter).insert(argument as LikeEntity)
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            13 -> {
                val _db = (owner as LikeDao).database as NewsDatabase_Impl
                val query = argument as RoomStatement
                val cursor = QueryUtil.query(_db, query)
                return try {
                    val _result: MutableList<Long> = ArrayList<Long>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val _item: Long
                        // Reads only the first selected column of each row by index, so the query
                        // is expected to put the numeric value there; no rows give an empty list
                        // rather than null.
                        _item = cursor.getLong(0)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    cursor.close()
                    query.release()
                }
            }
            14 -> {
                val dao = owner as NotInterestedDao
                val _db: BaseDatabase = dao.database as NewsDatabase_Impl
                _db.beginTransaction()
                try {
                    (dao.insertAdapter as InsertAdapter).insert(argument as NewsIdParam)
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            15 -> {
                val _db = (owner as NotInterestedDao).database as NewsDatabase_Impl
                val query = argument as RoomStatement
                val cursor = QueryUtil.query(_db, query)
                return try {
                    val _result: MutableList<Long> = ArrayList<Long>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val _item: Long
                        // Same single-column read as case 13, against the not-interested table's
                        // query.
                        _item = cursor.getLong(0)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    cursor.close()
                    query.release()
                }
            }
            16 -> {
                val dao = owner as PushDao
                val _db: BaseDatabase = dao.database
                _db.beginTransaction()
                try {
                    val adapter: UpdateAdapter = dao.updateAdapter
                    val entity = argument as PushEntity
                    val _stmt: DbStatement = adapter.acquire()
                    // The value of executeUpdateDelete from the one bound statement becomes the
                    // callable's result; this is the only write case that returns a count instead
                    // of Unit.
                    val _result: Int = try {
                        adapter.bind(_stmt, entity)
                        _stmt.executeUpdateDelete()
                    } finally {
                        adapter.release(_stmt)
                    }
                    _db.setTransactionSuccessful()
                    // Returning from inside try still runs endTransaction in the outer finally,
                    // after the inner finally has released the statement.
                    return _result
                } finally {
                    _db.endTransaction()
                }
            }
            17 -> {
                val dao = owner as PushDao
                val statement: SharedStatement = dao.markStatement
                val _stmt: DbStatement = statement.acquire()
                val key = argument as String?
                if (key == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindString(1, key)
                }
                // The second parameter is fixed to 0 whatever the key; only the first parameter
                // comes from the argument.
                _stmt.bindLong(2, 0L)
                val _db: BaseDatabase = dao.database
                _db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                    statement.release(_stmt)
                }
            }
            18 -> {
                val dao = owner as PushDao
                val _db: BaseDatabase = dao.database
                _db.beginTransaction()
                try {
                    // Unlike most other cases, the database and insertAdapter are used as declared
                    // on PushDao without a cast.
                    dao.insertAdapter.insertAll(argument as List<*>)
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            19 -> {
                val dao = owner as ReadDao
                val _db: BaseDatabase = dao.database as NewsDatabase_Impl
                _db.beginTransaction()
                try {
                    (dao.insertAdapter as InsertAdapter).insert(argument as ReadEntity)
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            20 -> {
                val dao = owner as SourceDao
                val _db: BaseDatabase = dao.database as NewsDatabase_Impl
                _db.beginTransaction()
                try {
                    (dao.insertAdapter as InsertAdapter).insertArray(argument as Array<NewsSourceEntity>)
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            21 -> {
                // The IN list is sized to the id list: appendPlaceholders is given ids.size, and
                // the loop below binds exactly that many parameters starting at 1. For ids [4, 9,
                // 12], 4 goes to parameter 1, 9 to parameter 2 and 12 to parameter 3.
                val _stringBuilder: StringBuilder = TextUtil.builderOf("DELETE FROM NewsSourceEntity WHERE id IN (")
                val ids = argument as List<Long>
                QueryUtil.appendPlaceholders(_stringBuilder, ids.size)
                val _sql: String = _stringBuilder.append(")").toString()
                val _db: BaseDatabase = (owner as SourceDao).database as NewsDatabase_Impl
                // Both assertions run before the statement is compiled and bound, so whatever they
                // reject is rejected before any statement exists.
                _db.assertNotMainThread()
                _db.assertNotSuspendingTransaction()
                // Compiled fresh on every call because the SQL text changes with the number of
                // ids, so no shared statement is acquired or released here.
                val _stmt: DbStatement = _db.getOpenHelper().getWritableDatabase().compileStatement(_sql)
                var _argIndex: Int = 1
                for (_item in ids) {
                    _stmt.bindLong(_argIndex, _item)
                    _argIndex++
                }
                _db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            22 -> {
                val dao = owner as TrendingDao
                val _db: BaseDatabase = dao.database as NewsDatabase_Impl
                _db.beginTransaction()
                try {
                    (dao.insertAdapter as InsertAdapter).insert(argument as TrendingEntity)
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            23 -> {
                val _db = (owner as TrendingDao).database as NewsDatabase_Impl
                val query = argument as RoomStatement
                val cursor = QueryUtil.query(_db, query)
                return try {
                    // Same single-column numeric read as case 13, against the trending table's
                    // query.
                    val _result: MutableList<Long> = ArrayList<Long>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val _item: Long
                        _item = cursor.getLong(0)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    cursor.close()
                    query.release()
                }
            }
            24 -> {
                val dao = owner as SearchDao
                val _db: BaseDatabase = dao.database as NewsDatabase_Impl
                _db.beginTransaction()
                try {
                    (dao.insertAdapter as InsertAdapter).insert(argument as SearchEntity)
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            25 -> {
                val _db = (owner as SearchDao).database as NewsDatabase_Impl
                val query = argument as RoomStatement
                val cursor = QueryUtil.query(_db, query)
                return try {
                    val _result: MutableList<String?> = ArrayList<String?>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val _item: String?
                        if (cursor.isNull(0)) {
                            _item = null
                        } else {
                            _item = cursor.getString(0)
                        }
                        _result.add(_item)
                    }
                    _result
                } finally {
                    cursor.close()
                    query.release()
                }
            }
            26 -> {
                val dao = owner as WeatherDao
                val _db: BaseDatabase = dao.database as WeatherDatabase_Impl
                _db.beginTransaction()
                try {
                    (dao.insertAdapter as WeatherEntityInsertAdapter).insert(argument as WeatherEntity)
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            else -> {
                // Every caseId not listed above lands here, including 27 and negative values; the
                // branch reads at most one weather row.
                val _cursor = QueryUtil.query((owner as WeatherDao).database as WeatherDatabase_Impl, argument as RoomStatement)
                return try {
                    val _cursorIndexOfCurrentForecast: Int =
                        CursorColumns.indexOf(_cursor, "currentForecast")
                    val _cursorIndexOfHourlyForecast: Int =
                        CursorColumns.indexOf(_cursor, "hourlyForecast")
                    val _cursorIndexOfDailyForecast: Int =
                        CursorColumns.indexOf(_cursor, "dailyForecast")
                    val _cursorIndexOfWarningForecast: Int =
                        CursorColumns.indexOf(_cursor, "warningForecast")
                    val _cursorIndexOfAqi: Int = CursorColumns.indexOf(_cursor, "aqi")
                    val _cursorIndexOfLat: Int = CursorColumns.indexOf(_cursor, "lat")
                    val _cursorIndexOfLon: Int = CursorColumns.indexOf(_cursor, "lon")
                    val _cursorIndexOfLid: Int = CursorColumns.indexOf(_cursor, "lid")
                    val _cursorIndexOfTimeZoneOffsetMills: Int =
                        CursorColumns.indexOf(_cursor, "timeZoneOffsetMills")
                    val _cursorIndexOfUpdateTimeMills: Int =
                        CursorColumns.indexOf(_cursor, "updateTimeMills")
                    val _result: WeatherEntity?
                    if (_cursor.moveToFirst()) {
                        val _tmpCurrentForecast: CurrentForecast
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfCurrentForecast)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCurrentForecast)
                        }
                        // The anonymous TypeToken subclass keeps the full generic type, so for the
                        // list columns Gson builds lists of HourlyForecast and DailyForecast
                        // rather than lists of untyped maps.
                        val _type: TypeToken<CurrentForecast> =
                            object : TypeToken<CurrentForecast>() {}
                        _tmpCurrentForecast = Gson().fromJson(_tmp, _type.type) as CurrentForecast
                        val _tmpHourlyForecast: List<HourlyForecast>
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfHourlyForecast)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfHourlyForecast)
                        }
                        val _type_1: TypeToken<List<HourlyForecast>> =
                            object : TypeToken<List<HourlyForecast>>() {}
                        _tmpHourlyForecast = Gson().fromJson(_tmp_1, _type_1.type) as List<HourlyForecast>
                        val _tmpDailyForecast: List<DailyForecast>
                        val _tmp_2: String?
                        if (_cursor.isNull(_cursorIndexOfDailyForecast)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfDailyForecast)
                        }
                        val _type_2: TypeToken<List<DailyForecast>> =
                            object : TypeToken<List<DailyForecast>>() {}
                        _tmpDailyForecast = Gson().fromJson(_tmp_2, _type_2.type) as List<DailyForecast>
                        val _tmpWarningForecast: WarningForecast
                        val _tmp_3: String?
                        if (_cursor.isNull(_cursorIndexOfWarningForecast)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfWarningForecast)
                        }
                        val _type_3: TypeToken<WarningForecast> =
                            object : TypeToken<WarningForecast>() {}
                        _tmpWarningForecast = Gson().fromJson(_tmp_3, _type_3.type) as WarningForecast
                        // Only aqi and lid are nullable and checked for NULL; lat, lon and the two
                        // time columns are read directly.
                        val _tmpAqi: Int?
                        if (_cursor.isNull(_cursorIndexOfAqi)) {
                            _tmpAqi = null
                        } else {
                            _tmpAqi = _cursor.getInt(_cursorIndexOfAqi)
                        }
                        val _tmpLat: Double
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat)
                        val _tmpLon: Double
                        _tmpLon = _cursor.getDouble(_cursorIndexOfLon)
                        val _tmpLid: Long?
                        if (_cursor.isNull(_cursorIndexOfLid)) {
                            _tmpLid = null
                        } else {
                            _tmpLid = _cursor.getLong(_cursorIndexOfLid)
                        }
                        val _tmpTimeZoneOffsetMills: Int
                        _tmpTimeZoneOffsetMills = _cursor.getInt(_cursorIndexOfTimeZoneOffsetMills)
                        val _tmpUpdateTimeMills: Long
                        _tmpUpdateTimeMills = _cursor.getLong(_cursorIndexOfUpdateTimeMills)
                        // Positional arguments that must follow the WeatherEntity constructor
                        // order.
                        _result = WeatherEntity(
                            _tmpCurrentForecast,
                            _tmpHourlyForecast,
                            _tmpDailyForecast,
                            _tmpWarningForecast,
                            _tmpAqi,
                            _tmpLat,
                            _tmpLon,
                            _tmpLid,
                            _tmpTimeZoneOffsetMills,
                            _tmpUpdateTimeMills,
                        )
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    // Only the cursor is closed here; for case 27 the query is released in
                    // finalize.
                    _cursor.close()
                }
            }
        }
    }

    /**
     * The JVM calls this at some point before it collects the object. It releases the query
     * argument for cases 3 and 27, the read cases whose call path does not release it; every other
     * case returns without doing anything.
     */
    @Throws(Throwable::class)
    fun finalize() {
        when (caseId) {
            3 -> {
                (argument as RoomStatement).release()
                return
            }
            27 -> {
                (argument as RoomStatement).release()
                return
            }
        }
    }
}
