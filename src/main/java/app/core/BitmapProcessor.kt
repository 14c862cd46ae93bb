/*
 * Builds a BitmapPipeline that starts at processor index 0, flagging whether a bitmap was already
 * supplied, and runs it on the request.
 */
package app.core

import android.graphics.Bitmap

internal suspend fun ImageCallback.processBitmap(
    data: ImageLoadRequest,
    options: Size2,
    allowInexactSize: ProcessorOptions,
    bitmap: Bitmap?,
): Bitmap {
    val pipeline = BitmapPipeline(data, processors, 0,data,options,allowInexactSize, bitmap != null)
    return pipeline.process(data)
}
