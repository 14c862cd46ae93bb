/*
 * Checks the news Room database: rows written through its DAOs are read back, and a file turned
 * back into schema version 5 is migrated with its rows kept. Before each test any open database is
 * closed and a WorkManager is set up whose work executor never runs its tasks; after each test the
 * database is closed again. NewsDatabase.getInstance hands out the database, and closing it in the
 * middle of the second test is what lets a raw SQLite handle change the file before getInstance
 * opens it again.
 */
package app.core

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.renrafen.lib.config.GlobalConfig
import info.garlalix.news.datasource.local.NewsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.closeNewsDatabase

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsDatabaseTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    /** Opening the database enqueues the source workers; here they are enqueued, not run. */
    @Before
    fun workManager() {
        // A test class run before may leave its database open: each test here starts from a new one.
        close()
        GlobalConfig.getInstance().init(context)
        // setExecutor {} drops each Runnable it receives, so enqueued workers are recorded but
        // never run, while the synchronous task executor finishes WorkManager's own bookkeeping on
        // the calling thread.
        val config = Configuration.Builder().setExecutor {}.setTaskExecutor(SynchronousExecutor()).build()
        WorkManagerTestInitHelper.initializeTestWorkManager(context, config)
    }

    @After
    fun close() {
        closeNewsDatabase()
    }

    private fun read(id: Long, time: Long) =
        NewsReadEntity(0, 3, 10, id, 1_000L, 7L, time, "title $id", null, "https://n/$id", null, null, "source", "icon", "")

    private fun push(id: Long, isPush: Boolean) =
        NewsPushEntity(id, "t", null, "l", null, null, 0, 0, 1L, 7L, "s", "i", 0, "", "morning", 5L, 0L, isPush)

    @Test
    fun storedNewsComesBackThroughTheDaos() = runBlocking {
        val db = NewsDatabase.getInstance(context)
        db.readDao().insert(read(1, 100))
        db.readDao().insert(read(2, 200))
        db.readDao().insert(read(1, 300))
        // Three inserts with news id 1 twice: getAll returns each news id once, 1 then 2.
        assertEquals(listOf(1L, 2L), db.readDao().getAll().map { it.newsId })
        assertEquals(0, db.sourceDao().countSources())
        db.sourceDao().insertSources(NewsSourceEntity(7, "BBC", "", "", "", "", "", "", 1, "World", 2, "News", "en"))
        assertEquals(1, db.sourceDao().countSources())
        db.searchHistoryDao().insert(SearchHistoryEntity("rain", 1))
        db.searchHistoryDao().insert(SearchHistoryEntity("storm", 2))
        // storm, inserted with 2, comes before rain with 1, so getRecent lists by that field from
        // highest down.
        assertEquals(listOf("storm", "rain"), db.searchHistoryDao().getRecent())
        db.searchHistoryDao().clear()
        assertEquals(emptyList<String>(), db.searchHistoryDao().getRecent())
    }

    @Test
    fun migrationFromVersion5KeepsRows() = runBlocking {
        val db = NewsDatabase.getInstance(context)
        db.pushDao().insertAll(listOf(push(9, isPush = false)))
        db.likeDao().insert(NewsLikeEntity(4))
        // Closed here so the raw SQLite handle below is the only one open on the file.
        close()
        // The file as version 5 left it: push records without the pushed flag.
        SQLiteDatabase.openDatabase(context.getDatabasePath("database-news").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("ALTER TABLE NewsPushEntity DROP COLUMN isPush")
            // A user version of 5 makes the next getInstance see an older schema and run the
            // migration.
            it.version = 5
        }
        val migrated = NewsDatabase.getInstance(context)
        assertEquals(listOf(4L), migrated.likeDao().getLikedIds())
        val pushes = migrated.pushDao().getByType("morning")
        assertEquals(listOf(9L), pushes.map { it.newsId })
        // isPush was stored as false and its column then dropped, yet after migration it reads
        // true, so the migration gives restored rows true.
        assertTrue(pushes[0].isPush)
    }
}
