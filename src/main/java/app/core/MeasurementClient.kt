/*
 * Exposes measurement calls as ResultFuture values. Each method builds a coroutine object holding
 * this client and its arguments, launches it in a new scope on the default dispatcher, and
 * converts the result with ImageTransformer.toFuture. All six methods repeat this pattern, so a
 * change to the scope or dispatcher must be made in each.
 */
package app.core

import android.net.Uri
import android.view.InputEvent
import app.core.Yq
import app.core.oW

class MeasurementClient(
    val measurementManager: MeasurementManagerApi
) : oW() {

    /**
     * The attribution source and the input event, which may be null, are passed to
     * UriInputEventHandler as given.
     */
    override fun a(
        attributionSource: Uri,
        event: InputEvent?
    ): ResultFuture {
        // Each call builds its own scope, so no two requests share a scope.
        return app.core.ImageTransformer.toFuture(
            app.core.MiscUtils2.launchCoroutine(
                app.core.RadarUtils.createDefaultScope(app.core.Dispatchers2.defaultDispatcher),
                null,
                UriInputEventHandler(
                    this,
                    attributionSource,
                    event,
                    null
                ),
                3
            )
        )
    }

    /**
     * The deletion request is handed to the coroutine unchanged.
     */
    fun deleteRegistrations(deletionRequest: Yq): ResultFuture {
        return app.core.ImageTransformer.toFuture(
            app.core.MiscUtils2.launchCoroutine(
                app.core.RadarUtils.createDefaultScope(app.core.Dispatchers2.defaultDispatcher),
                null,
                DeleteRegistrationsCoroutine(
                    this,
                    deletionRequest,
                    null
                ),
                3
            )
        )
    }

    /**
     * Takes no input, and the coroutine receives only this client.
     */
    fun getMeasurementApiStatus(): ResultFuture {
        return app.core.ImageTransformer.toFuture(
            app.core.MiscUtils2.launchCoroutine(
                app.core.RadarUtils.createDefaultScope(app.core.Dispatchers2.defaultDispatcher),
                null,
                CoroutineInvoker(
                    this,
                    null
                ),
                3
            )
        )
    }

    /**
     * The trigger URI is passed to UriFetchCoroutine unchanged.
     */
    fun registerTrigger(trigger: Uri): ResultFuture {
        return app.core.ImageTransformer.toFuture(
            app.core.MiscUtils2.launchCoroutine(
                app.core.RadarUtils.createDefaultScope(app.core.Dispatchers2.defaultDispatcher),
                null,
                UriFetchCoroutine(
                    this,
                    trigger,
                    null
                ),
                3
            )
        )
    }

    /**
     * The web source request is handed to the coroutine unchanged.
     */
    fun registerWebSource(request: WebSourceRequest): ResultFuture {
        return app.core.ImageTransformer.toFuture(
            app.core.MiscUtils2.launchCoroutine(
                app.core.RadarUtils.createDefaultScope(app.core.Dispatchers2.defaultDispatcher),
                null,
                RegisterWebSourceCoroutine(
                    this,
                    request,
                    null
                ),
                3
            )
        )
    }

    /**
     * The web trigger request, typed as ActionBase, is passed to RegisterWebTriggerCoroutine as
     * given.
     */
    fun registerWebTrigger(request: ActionBase): ResultFuture {
        return app.core.ImageTransformer.toFuture(
            app.core.MiscUtils2.launchCoroutine(
                app.core.RadarUtils.createDefaultScope(app.core.Dispatchers2.defaultDispatcher),
                null,
                RegisterWebTriggerCoroutine(
                    this,
                    request,
                    null
                ),
                3
            )
        )
    }
}
