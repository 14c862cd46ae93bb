/*
 * Shows a centered dialog with a message above a Lottie animation while some work runs. onCreate
 * inflates the layout, finds the text and animation views, stores them in binding and then calls
 * init, which shows message and starts the animation once its composition has loaded. When the
 * work is done the caller calls finish, which switches the text to endText and notifies the
 * listener. startText and finishCallback are other names for message and listener.
 */
package app.core

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.elteren.news.radar.R
import info.garlalix.utils.R.dimen

class ProcessFinishDialog(context: Context, theme: Int) : BaseDialog2(context, theme) {

    var message: String? = null
    var animationName: String? = null

    var canCancel: Boolean = false
    var listener: DialogListener? = null
    var dimAmount: Float = 0F

    lateinit var binding: BindingHolder

    /** Set once [finish] was called: the animation's next repeat is its last. */
    var isFinished: Boolean = false

    /** Told when the animation ended. */
    var animationEndCallback: (() -> Unit)? = null

    /** The text shown while the work runs (the message). */
    var startText: String?
        get() = message
        set(value) {
            message = value
        }

    /** The text shown once [finish] is called. */
    var endText: String? = null

    /** Told when the work is finished (the listener). */
    var finishCallback: DialogListener?
        get() = listener
        set(value) {
            listener = value
        }

    /** The work is done: shows [endText] and tells the listener. */
    fun finish() {
        isFinished = true
        // binding is set only in onCreate, so a finish before the dialog is created changes just
        // the flag and calls the listener; onCreate later still shows message rather than endText.
        if (::binding.isInitialized) {
            (binding.textView as TextView).text = endText
        }
        listener?.onFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_process_finish, null, false)
        // viewId follows the lookup in progress, so the exception below names desc_tv or
        // lottie_view, whichever was missing first.
        var viewId = R.id.desc_tv
        val descTv = PlainViewLookup.findChildViewById(viewId, view) as TextView?
        if (descTv != null) {
            viewId = R.id.lottie_view
            val lottieView = PlainViewLookup.findChildViewById(viewId, view) as LottieAnimationView?
            if (lottieView != null) {
                val root = view as LinearLayout
                binding = BindingHolder(root, descTv, lottieView, 7)
                setContentView(root)
                // init reads binding, so it must run after the assignment above.
                init()
                return
            }
        }
        // 找不到必需的子 View 时抛出异常
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupWindow() {
        window?.setGravity(Gravity.CENTER)
        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        // The 16dp side padding is truncated to whole pixels by toInt.
        window?.decorView?.setPadding(
            dimen.dp_16.resToFloat().toInt(), 0,
            dimen.dp_16.resToFloat().toInt(), 0
        )

        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Playback starts from the composition-loaded listener, because playing before the animation
     * file has loaded would have nothing to show.
     */
    private fun init() {

        (binding.textView as TextView).text = message

        (binding.animationView as LottieAnimationView).addLottieOnCompositionLoadedListener {
            (binding.animationView as LottieAnimationView).playAnimation()
        }
        (binding.animationView as LottieAnimationView).addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }
            override fun onAnimationEnd(animation: Animator) {

            }
            override fun onAnimationCancel(animation: Animator) {

            }
            override fun onAnimationRepeat(animation: Animator) {

            }
        })

    }

}
