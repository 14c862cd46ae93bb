package app.core

internal class ImageTargetCoroutine(private val request: ImageLoadRequest, private val target: ImageCallback) {
    suspend fun run(scope: HasCoroutineContext): Any? {
        val result = startDeferred(scope, Dispatchers2.main.immediate, PageLoadContinuation(null, request, target))

        // Registers the started load with the target view's request manager, before awaiting its
        // result.
        val viewTarget = request.target
        if (viewTarget != null) {
            requestManagerOf(viewTarget.view).getDisposable(result)
        }

        return result.await()
    }
}
