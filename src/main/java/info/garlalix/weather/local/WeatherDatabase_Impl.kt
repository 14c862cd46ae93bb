package info.garlalix.weather.local

import core.DatabaseCallbackFactory
import core.DeleteAdapter
import app.core.SharedFactory
import app.core.WeatherDao
import app.core.WeatherEntityInsertAdapter
import java.util.Arrays
import java.util.Collections
import app.core.LL
import app.core.NX
import app.core.Xn0
import x.`is`
import app.core.ph
import app.core.wp

class WeatherDatabase_Impl : WeatherDatabase() {
    @Volatile
    @JvmField
    var cachedWeatherDao: WeatherDao? = null

    override fun e(configuration: wp): Xn0 {
        val callbackFactory = DatabaseCallbackFactory(this, 3)
        val callback = `is`(
            configuration,
            callbackFactory,
            "708f2441e94c34bcc964d92f9ac1e55c",
            "acef0c29a3a495874261ccc4450fa317"
        )

        val databaseConfiguration = ph(
            configuration.a,
            configuration.b, callback,
            false, false
        )

        return configuration.c.b(databaseConfiguration)
    }

    override fun d(): LL {
        val mapA = HashMap<String, Set<String>>(0)
        val mapB = HashMap<String, Set<String>>(0)
        return LL(
            this, mapA, mapB,
            "WeatherEntity"
        )
    }

    override fun h() = HashSet<Class<*>>()

    override fun i(): Map<Class<*>, List<Class<*>>> {
        val hashMap = HashMap<Class<*>, List<Class<*>>>()
        hashMap[WeatherDao::class.java] = Collections.emptyList()
        return hashMap
    }

    override fun getWeatherDao(): WeatherDao {
        // Fast path: once the DAO is cached, no lock is taken.
        if (this.cachedWeatherDao != null) {
            return this.cachedWeatherDao!!
        }

        synchronized(this) {
            // Re-check under the lock, so two threads racing past the first check still create
            // only one DAO.
            if (this.cachedWeatherDao == null) {
                val weatherDao: WeatherDao = WeatherDao()
                weatherDao.sharedFactory = SharedFactory(8)
                weatherDao.db = this
                weatherDao.insertAdapter = WeatherEntityInsertAdapter(weatherDao, this)
                weatherDao.deleteAdapter = DeleteAdapter(this, 20)
                // Published only after every field is set, so a fast-path reader never sees a
                // half-built DAO.
                this.cachedWeatherDao = weatherDao
            }

            return this.cachedWeatherDao!!
        }
    }

    override fun f(map: LinkedHashMap<*, *>): List<NX> {
        // Always returns an empty list.
        return Arrays.asList(*arrayOfNulls<NX>(0))
    }
}
