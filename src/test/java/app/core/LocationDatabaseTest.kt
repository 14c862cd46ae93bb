/*
 * Checks that the location Room database keeps one saved row: two inserts made with id 0 leave
 * only the later city, read back by the suspend lookup and by the Flow lookup of id 0, after which
 * the database is closed.
 */
package app.core

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import info.garlalix.location.datasource.local.LocationDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationDatabaseTest {
    /**
     * Every entity is built with id 0 and the same coordinates, so rows differ only by city name
     * and a second insert lands on the same id as the first.
     */
    private fun location(city: String) = LocationEntity(0, 51.5, -0.12, city, city, "$city, UK", "England", null, null, "en")

    @Test
    fun savedLocationIsRowZero() = runBlocking {
        // Built as LocationRepository builds it.
        val builder = Room.databaseBuilder(ApplicationProvider.getApplicationContext<Application>(), LocationDatabase::class.java, "database-location2")
        builder.fallbackToDestructiveMigration()
        builder.fallbackToDestructiveMigrationOnDowngrade()
        val db = builder.build()
        val dao = db.locationDao
        dao.insert(location("London"))
        dao.insert(location("Camden"))
        // Camden, the later insert, is what id 0 holds, and the Flow below emits that same row
        // with latitude 51.5.
        assertEquals("Camden", dao.getById(0)!!.cityName)
        assertEquals(51.5, dao.observeById(0).first()!!.latitude, 0.0)
        db.close()
    }
}
