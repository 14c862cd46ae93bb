package app.core

import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kind 3: a list differ's update callback ([owner] is the adapter told of the changes). Kind 24:
 * the popular locations of the location backend. Kind 29: the load callback of a load strategy
 * ([owner]): a step that failed to load has the strategy start its next step. Kind 20: the test
 * config's proxy of a load listener (TestManagerImpl), handing each call on to [target].
 */
open class MixedHelper(val kind: Int) : AdRequestCallback {

    /** What the role works on. */
    @JvmField
    var owner: Any? = null

    /** Kind 20: the load listener the proxy stands for. */
    @JvmField
    var target: AdRequestCallback? = null

    constructor(owner: Any?, kind: Int) : this(kind) {
        this.owner = owner
    }

    /** Kind 3: [count] rows inserted at [position]. */
    fun notifyInserted(position: Int, count: Int) = (owner as RecyclerView.Adapter<*>).notifyItemRangeInserted(position, count)

    /** Kind 3: [count] rows removed at [position]. */
    fun notifyRemoved(position: Int, count: Int) = (owner as RecyclerView.Adapter<*>).notifyItemRangeRemoved(position, count)

    override fun dispatchStart(ad: Ad) {
        if (kind == 20) target?.dispatchStart(ad)
    }

    override fun dispatchLoad(ad: Ad, error: AdError2) {
        if (kind == 29) (owner as NextStepLoader).loadNext(ad.index())
        if (kind == 20) target?.dispatchLoad(ad, error)
    }

    override fun recordEcpm(ad: Ad) {
        if (kind == 20) target?.recordEcpm(ad)
    }

    /** The popular cities of a language key (e.g. "en_US"); empty when the request fails. */
    suspend fun query(cityKey: String): List<PopularLocation> = withContext(Dispatchers.IO) {
        try {
            val answer = NewsApiClient.request(null, "/api/v1/geo/popular", Map::class.java, mapOf("lang" to cityKey))
            (answer["data"] as List<*>).map {
                val city = it as Map<*, *>
                PopularLocation(
                    cityName = city["city_name"] as String,
                    stateName = city["state_name"] as String,
                    cityStateName = city["city_state_name"] as String,
                    lat = (city["lat"] as Number).toDouble(),
                    lon = (city["lng"] as Number).toDouble(),
                    countryName = city["country_name"] as String,
                    lang = cityKey
                )
            }
        } catch (e: IOException) {
            emptyList()
        }
    }
}
