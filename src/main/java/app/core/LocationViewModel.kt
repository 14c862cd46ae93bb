/*
 * Backs a location screen. The loading flag chooses through collectSelected what adapterList
 * shows, results feeds resultFlow through LocationListLoader, and search runs a LocationSearchTask
 * in viewModelScope. Both derived flows use transformLatest, so a newer value cancels the
 * transform still running. updateLocation stores a picked location only when it differs from the
 * current one.
 */
package app.core

import android.app.Application
import info.garlalix.location.model.GeoLocation
import kotlin.coroutines.EmptyCoroutineContext
import android.content.Context
import android.text.Editable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class LocationViewModel(
    private val application: Application,
    val repository: LocationRepository
) : BaseViewModel() {

    /**
     * Held so that a new search or a cleared field can cancel the search still running.
     */
    private var searchJob: Job? = null
    private val loading = stateFlowOf(true)
    val results = stateFlowOf(IdleState)
    val resultFlow = LatestTransformFlow(TransformFlowLambda(LocationListLoader(this@LocationViewModel, null), null), results, EmptyCoroutineContext, -2, 1)
    val errorState = stateFlowOf(DefaultValues.EMPTY)
    private val pendingFlow = LatestTransformFlow(TransformFlowLambda(null, this@LocationViewModel, 0), loading, EmptyCoroutineContext, -2, 1)

    init {
        // The initial location lookup starts as soon as the model is built.
        launchTask(viewModelScopeOf(this@LocationViewModel), null, InitialLoadTask(this@LocationViewModel, null), 3)
    }

    fun search(text: String) {
        // Empty text starts nothing and leaves any running search alone.
        if (text.isEmpty()) return
        searchJob?.cancel(null)
        // False marks search mode; onInputUpdate sets it back to true when the field is cleared.
        loading.updateState(null, false)
        searchJob = launchTask(viewModelScopeOf(this@LocationViewModel), null, LocationSearchTask(
            this@LocationViewModel, text, null), 3)
    }

    suspend fun updateLocation(newLocation: GeoLocation?) {
        if (newLocation == null) return
        val locationFlow = repository.observeLocations()
        // Compares against the first value the repository emits; an equal location returns before
        // anything is written.
        val location = AndroidUtilsLocation.awaitFirst(locationFlow)
        if (location == newLocation) return
        // The previous location is cached as Moshi JSON before the new one is saved, and then the
        // extreme_weather_push scene is notified with REFRESH.
        AppContainer.getCache().saveLocationJson(JsonConfig.moshi.adapter(GeoLocation::class.java).toJson(location))
        repository.saveLocation(newLocation)
        PushManager.initialized
        PushManager.notifyScene("extreme_weather_push", PushMode.REFRESH)
    }

    companion object {
        /**
         * Each read builds a new Factory.
         */
        val MODULES get() = Factory()
    }

    val context: Context
        get() = application

    /** The rows shown: the location list, or while a search is typed its results. */
    @Suppress("UNCHECKED_CAST")
    val adapterList: Flow<List<Any?>> = pendingFlow.map { it as List<Any?> }

    /** Typed text: an empty field shows the location list again. */
    fun onInputUpdate(text: Editable?) {
        if (text.isNullOrEmpty()) {
            searchJob?.cancel(null)
            loading.value = true
        }
    }

    /** The keyboard's search action. */
    fun loadResult(text: String) = search(text)

    /** Looks the user's location up again (after a permission or settings answer). */
    fun userLocationUpdate() {
        launchTask(viewModelScopeOf(this), null, InitialLoadTask(this, null), 3)
    }

    /** A picked row: its location becomes the current one (the region row opens its own screen). */
    suspend fun selectLocation(location: GeoLocation?, itemType: EditLocationItemUiState) {
        // itemType is not used here, so every picked location goes through updateLocation.
        updateLocation(location)
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            LocationViewModel(AppContainer2.getApplication(), AppContainer2.locationRepository()) as T
    }
}

/** The first look-up of the user's location (LocationLookup). */
class InitialLoadTask(private val viewModel: LocationViewModel, unused: Any?) {
    suspend fun run() = LocationLookup(viewModel).run()
}

private fun stateFlowOf(value: Any?): MutableStateFlow<Any?> = MutableStateFlow(value)

/**
 * expect is ignored, and the value is set outright.
 */
private fun MutableStateFlow<Any?>.updateState(expect: Any?, value: Any?) {
    this.value = value
}

private fun viewModelScopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

/**
 * context and mode are ignored, and the task runs in a plain launch on scope.
 */
private fun launchTask(scope: CoroutineScope, context: CoroutineContext?, task: InitialLoadTask, mode: Int): Job =
    scope.launch { task.run() }

private fun launchTask(scope: CoroutineScope, context: CoroutineContext?, task: LocationSearchTask, mode: Int): Job =
    scope.launch { task.execute() }

/**
 * Each value is passed to loader.load, and the result is emitted.
 */
private fun TransformFlowLambda(loader: LocationListLoader, unused: Any?): suspend FlowCollector<Any?>.(Any?) -> Unit =
    { emit(loader.load(it)) }

/**
 * Values must be Boolean, as loading holds, or the cast throws.
 */
private fun TransformFlowLambda(unused: Any?, owner: LocationViewModel, kind: Int): suspend FlowCollector<Any?>.(Any?) -> Unit =
    { collectSelected(it as Boolean, owner) }

/** The latest value of the flow, transformed (a newer value cancels the running transform). */
@OptIn(ExperimentalCoroutinesApi::class)
private fun LatestTransformFlow(
    transform: suspend FlowCollector<Any?>.(Any?) -> Unit,
    flow: Flow<Any?>,
    context: CoroutineContext,
    capacity: Int,
    overflow: Int,
): Flow<Any?> = flow.transformLatest(transform)
