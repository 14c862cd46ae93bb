package app.core

import android.app.Application
import info.garlalix.location.model.GeoLocation
import kotlin.coroutines.EmptyCoroutineContext

class LocationViewModel(
    private val application: Application,
    private val repository: LocationRepository
) : BaseViewModel() {

    private var searchJob: CoroutineJob? = null
    private val loading = stateFlowOf(true)
    private val results = stateFlowOf(IdleState)
    private val resultFlow = LatestTransformFlow(TransformFlowLambda(LocationListLoader(this@LocationViewModel, null), null), results, EmptyCoroutineContext, -2, 1)
    private val errorState = stateFlowOf(DefaultValues.EMPTY)
    private val pendingFlow = LatestTransformFlow(TransformFlowLambda(null, this@LocationViewModel, 0), loading, EmptyCoroutineContext, -2, 1)

    init {
        launchTask(viewModelScopeOf(this@LocationViewModel), null, InitialLoadTask(this@LocationViewModel, null), 3)
    }

    fun search(text: String) {
        // An empty query is ignored, so the previous results and the loading state stay as they
        // are.
        if (text.isEmpty()) return
        // Cancels the running search so that only the latest query can publish results.
        searchJob?.cancel(null)
        loading.updateState(null, false)
        searchJob = launchTask(viewModelScopeOf(this@LocationViewModel), null, LocationSearchTask(
            this@LocationViewModel, text, null), 3)
    }

    suspend fun updateLocation(newLocation: GeoLocation?) {
        if (newLocation == null) return
        val locationFlow = repository.observeLocations()
        val location = DimenUtils.awaitFirst(locationFlow)
        // Compared against the first emitted location; an equal value saves nothing and triggers
        // no push refresh.
        if (location == newLocation) return
        // The current location is cached as JSON before it is replaced by newLocation.
        AppContainer.getCache().saveLocationJson(JsonConfig.moshi.adapter(GeoLocation::class.java).toJson(location))
        repository.saveLocation(newLocation)
        PushManager.initialized
        PushManager.notifyScene("extreme_weather_push", PushMode.REFRESH)
    }

    companion object {
        val MODULES = ViewModelInitializerFactory(RouteInitializer(KClassMapper.toJavaClass(LocationViewModel::class), ActionDispatcher(11)))
    }
}
