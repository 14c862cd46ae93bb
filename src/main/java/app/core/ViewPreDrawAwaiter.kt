/*
 * Suspends until a view is about to draw, unless RadarUtils.measureView already yields a result.
 * Equality and hash depend only on the wrapped view.
 */
package app.core

import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 等待 View 预绘制。
 */
class ViewPreDrawAwaiter(val view: View) : ValueSource {

    override suspend fun awaitPreDraw(): Lk0 {
        // Registers the listener on the current ViewTreeObserver; the cancellation handler
        // receives that same observer and listener.
        return RadarUtils.measureView(this) ?: suspendCancellableCoroutine { continuation ->
            val observer = view.viewTreeObserver
            val listener = PreDrawListener(this, observer, continuation)
            observer.addOnPreDrawListener(listener)
            // 取消时移除预绘制监听
            continuation.invokeOnCancellation(CompletionHandler(this, observer, listener, 1))
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ViewPreDrawAwaiter && view == other.view)
    }

    override fun hashCode(): Int = view.hashCode() * 31 + true.hashCode()
}
