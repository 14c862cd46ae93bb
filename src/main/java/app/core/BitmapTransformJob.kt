/*
 * Coroutine body that turns a decoded drawable into a bitmap, runs each transformation on it in
 * list order and wraps the final bitmap in a new BitmapResult. Before each transform call the loop
 * saves scope, options, list, index and count in fields and sets label 1. A suspended call later
 * resumes through the first branch, which restores them and continues with the next index.
 * Cancellation is checked after every transformation, and the sampling flag, data source and disk
 * cache key are copied from the input.
 */
package app.core

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class BitmapTransformJob(
    @JvmField val loader: ImageLoaderImpl,
    @JvmField val input: BitmapResult,
    @JvmField val options: Config,
    @JvmField val transformations: List<*>,
    @JvmField val pipeline: Pipeline,
    @JvmField val request: ImageRequest,
    completion: Continue2?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Saved loop state, written just before each transform call and read back when that call
     * resumes after suspending.
     */
    @JvmField
    var pendingTransformations: List<*>? = null

    @JvmField
    var pendingOptions: Config? = null

    @JvmField
    var index = 0

    @JvmField
    var count = 0

    @JvmField
    var label = 0

    @JvmField
    var scope: Any? = null

    override fun create(value: Any?, completion: Continue2): Continue2 {
        val pipeline = this.pipeline
        val request = this.request
        val job = BitmapTransformJob(loader, input, options, transformations, pipeline, request, completion)
        // The launcher's scope is kept so invokeSuspend can check its job for cancellation.
        job.scope = value
        return job
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope?, p2 as Continue2) as BitmapTransformJob).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        val input = this.input
        val count: Int
        val options: Config
        val transformations: List<*>
        val scope: CoroutineScope
        var bitmap: Bitmap
        var i: Int
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            count = this.count
            val last = this.index
            options = this.pendingOptions!!
            transformations = this.pendingTransformations!!
            scope = this.scope as CoroutineScope
            Results.throwOnFailure(result)
            bitmap = result as Bitmap
            JobChecks.ensureActive(scope.coroutineContext)
            // Resumes after the transformation that suspended: with three transformations and a
            // suspension at index 1, the loop continues at index 2 using the bitmap that call
            // returned.
            i = last + 1
        } else {
            Results.throwOnFailure(result)
            scope = this.scope as CoroutineScope
            val drawable: Drawable = input.drawable
            options = this.options
            if (drawable is BitmapDrawable) {
                bitmap = drawable.bitmap
                val config = bitmap.config
                // A bitmap with no config is checked as ARGB_8888.
                val safeConfig = config ?: Bitmap.Config.ARGB_8888
                // Bitmaps in a config that transformations can't handle are redrawn.
                if (!ArrayUtils.contains(BitmapConfigs.SUPPORTED, safeConfig)) {
                    bitmap = DrawableUtils.toBitmap(drawable, options.bitmapConfig, options.size, options.scale, options.allowInexactSize)
                }
            } else {
                bitmap = DrawableUtils.toBitmap(drawable, options.bitmapConfig, options.size, options.scale, options.allowInexactSize)
            }
            transformations = this.transformations
            // With an empty list the loop is skipped and the source bitmap is wrapped as it is.
            count = transformations.size
            i = 0
        }
        while (i < count) {
            val transformation = transformations[i] as ImageTransformation
            val size = options.size
            this.scope = scope
            this.pendingTransformations = transformations
            this.pendingOptions = options
            this.index = i
            this.count = count
            this.label = 1
            val transformed: Any? = transformation.transform(bitmap, size)
            if (transformed === suspended) {
                return suspended
            }
            bitmap = transformed as Bitmap
            // Throws if the job was cancelled during the transformation, so no later
            // transformation runs.
            JobChecks.ensureActive(scope.coroutineContext)
            i++
        }
        val resources: Resources = request.context.resources
        val drawable = BitmapDrawable(resources, bitmap)
        return BitmapResult(drawable, input.isSampled, input.dataSource, input.diskCacheKey)
    }
}
