/*
 * Loads an image URL into a view through a Coil request, written as a suspend lambda run as a
 * state machine on label. In state 0 it starts a request aimed at view and asks UserAgentProvider
 * for the user agent; if that suspends, request and headerName are kept in fields and state 1
 * resumes with the value. Both paths then add the User-Agent header, the transformations built by
 * ImageTransformer from the corner radius, and the placeholder, then build the request and enqueue
 * it on the loader. It returns Unit without waiting for the image to load.
 */
package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import kotlin.Unit
import kotlin.jvm.functions.Function2
import coil.request.ImageRequest
import coil.ImageLoader

class ImageLoadJob2(val view: AppCompatImageView, val imageUrl: String, val callback: ImageLoader,
    ql: Continuation<*>?, val state: ArticlePresenter,
    val placeholderView: AppCompatImageView, val cornerRadius: Float, val placeholder: Drawable?) : SuspendLambda(2, ql),
    Function2<Any?, Any?, Any?> {
    /**
     * create copies the captured values into a new instance bound to the given continuation, and
     * invoke runs that fresh instance, so each call starts at label 0 with its own fields.
     */
    override fun create(o: Any?, ql: Continuation<*>?): Continuation<*> {
        return ImageLoadJob2(view, imageUrl, callback, ql, state, placeholderView, cornerRadius, placeholder)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as HasCoroutineContext?, o1 as Continuation<*>?) as ImageLoadJob2)
            .invokeSuspend(
            Unit
        )
    }

    /**
     * request and headerName are saved here before suspending and read back in state 1, because
     * locals do not survive the suspension.
     */
    var request: ImageRequest.Builder? = null
    var headerName: String? = null
    var label = 0

    override fun invokeSuspend(o: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val request: ImageRequest.Builder
        val headerName: String
        val headerValue: Any?
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(o)
                val context = view.getContext()
                request = ImageRequest.Builder(context)

                request.data(imageUrl)
                request.target(view)

                headerName = "User-Agent"
                this.headerName = "User-Agent"
                this.request = request
                // The label is set to 1 before the call so that a later resume lands in the branch
                // that reads the user agent from o.
                label = 1
                headerValue = UserAgentProvider.getUserAgent(this)
                if (headerValue === coroutine_suspended) {
                    return coroutine_suspended
                }
            }

            1 -> {
                request = this.request!!
                headerName = this.headerName!!
                ResultKt.throwOnFailure(o)
                headerValue = o
            }

            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
        }

        // 设置 header
        request.addHeader(headerName, headerValue as String)
        // The context for the transformations comes from placeholderView, not from the target
        // view.
        val context2 = placeholderView.getContext()

        // 设置圆角 transformations
        val transformations = ImageTransformer.createTransformations(state, context2, cornerRadius)
        request.transformations(transformations.toList())

        // 设置占位图
        request.placeholder(placeholder)
        // The same drawable is used as the error image, so a failed load shows the placeholder.
        request.error(placeholder)

        // 构建请求
        val imageRequest = request.build()

        // 添加回调
        callback.enqueue(imageRequest)
        // The request is enqueued on the loader.
        return Unit
    }
}
