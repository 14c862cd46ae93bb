/*
 * Checks that AdsDatabase stores and returns limit rows and impression-price rows on a Robolectric
 * device. A repeated platform id replaces the earlier limit row, delete matches rows by platform
 * id alone, and a price row is updated through the id its insert returned.
 */
package app.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lanbelor.ads.config.db.AdsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsDatabaseTest {
    /**
     * The body runs on an IO thread rather than on the test's main thread.
     */
    @Test
    fun limitsAndImpressionsComeBack() = runBlocking(Dispatchers.IO) {
        val db = AdsDatabase.getInstance(ApplicationProvider.getApplicationContext<Application>())
        val limits = db.getLimitDao()
        limits.insertAll(listOf(LimitPlatform("admob", 1_000, 60_000), LimitPlatform("ID_ALL", 1_000, 30_000)))
        limits.insertAll(listOf(LimitPlatform("admob", 2_000, 60_000)))
        // The second "admob" insert replaced the first, so two rows remain and admob's start time
        // is 2000 rather than 1000.
        assertEquals(listOf("ID_ALL" to 1_000L, "admob" to 2_000L), limits.getAll().map { it.platformId to it.startTime })
        // Zero times still remove "ID_ALL", so the row is matched by platform id alone.
        limits.delete(LimitPlatform("ID_ALL", 0, 0))
        assertEquals(listOf("admob"), limits.getAll().map { it.platformId })
        val prices = db.getAdPriceDao()
        val id = prices.insert(AdImpressionInfo(0, "chain", 2, "27642", 1, "unit", 0.0, 5_000))
        prices.update(AdImpressionInfo(id, "chain", 2, "27642", 1, "unit", 0.012, 5_000))
        // The value 0.0 became 0.012 through the update, and a row stamped exactly 5000 is
        // included by getSince(5000).
        assertEquals(listOf(0.012), prices.getSince(5_000).map { it.value })
        db.close()
        // The instance is nulled after closing so later tests open a new database.
        AdsDatabase.instance = null
    }
}
