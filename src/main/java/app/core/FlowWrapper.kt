package app.core

import info.garlalix.location.model.GeoLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 2: the stored location rows of LocationRepository.observeLocations as GeoLocation (null
 * while none is stored).
 */
class FlowWrapper(private val source: Flow<LocationEntity?>, val kind: Int) : Flow<GeoLocation?> {
    override suspend fun collect(collector: FlowCollector<GeoLocation?>) {
        source.collect { entity ->
            collector.emit(entity?.let {
                GeoLocation(it.latitude, it.longitude, it.cityName, it.longName, it.showName, it.level1, it.level2, it.level3, it.lang)
            })
        }
    }
}
