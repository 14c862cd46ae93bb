/*
 * Shows a bottom-anchored guide panel in which a hand image moves toward a switch. onCreate
 * inflates the layout, checks that every needed view exists, wraps them in a NewsItemBinding,
 * sizes the window and posts a task onto the switch. onLaidOut then builds the hand's translation
 * toward the switch and launches runGuideAnimation in the lifecycle scope. The close icon finishes
 * the activity.
 */
package com.elteren.news.radar.ui

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import com.elteren.news.radar.R
import app.core.ActionSupplier
import app.core.BaseNewsActivity
import app.core.NewsItemBinding
import app.core.TaskRunnable2
import app.core.LaidOutTask
import app.core.runGuideAnimation
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.core.ViewLookup.findChildViewById
import app.core.AndroidUtilsMe.getScreenWidth
import app.core.setFromRecent

class GuideOpenActivity : BaseNewsActivity(), LaidOutTask {

    private lateinit var binding: NewsItemBinding
    private val lazyInit by lazy(ActionSupplier(this, 16))
    var handAnimation: TranslateAnimation? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    override val statusBarEnabled: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_guide_open, null, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> requireView(id: Int): T =
            findChildViewById<T>(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        requireView<CardView>(R.id.bgGuide)
        requireView<ImageView>(R.id.ivAppIcon)
        val ivClose = requireView<ImageView>(R.id.ivClose)
        val ivHand = requireView<AppCompatImageView>(R.id.ivHand)
        requireView<ConstraintLayout>(R.id.layoutContent)
        val switchMaterial = requireView<SwitchMaterial>(R.id.switchMaterial)
        val tvAppName = requireView<TextView>(R.id.tvAppName)
        requireView<TextView>(R.id.tvTitle)
        // The layout's root must be a FrameLayout; any other root fails here with a
        // ClassCastException.
        val root = view as FrameLayout
        binding = NewsItemBinding(root, ivClose, ivHand, switchMaterial, tvAppName, 3)

        setContentView(root)

        val window = window
        val attrs = window.attributes
        
        // The panel sits at the bottom of the screen; attrs is read before setLayout and written
        // back after it.
        attrs.gravity = Gravity.BOTTOM
        attrs.width = getScreenWidth()

        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setAttributes(attrs)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2){
            // Below API 32 (S_V2), touches outside the panel go to the windows behind it instead
            // of being held by this one.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        }

        binding.run {
            ivClose.setOnClickListener { finish() }
            tvAppName.text = resources.getString(R.string.app_name)
            // Posting through the switch puts the task on the main thread's queue, so it runs
            // after onCreate returns rather than during it.
            switchMaterial.post(TaskRunnable2(1, this, this@GuideOpenActivity))
        }

        
    }

    /**
     * The switch is laid out: the hand moves from its place onto the switch, again and again
     * (runGuideAnimation), while the page is open.
     */
    override fun onLaidOut(binding: Any?) {
        // The argument must be a NewsItemBinding, otherwise the cast throws.
        val guide = binding as NewsItemBinding
        val hand = guide.imageView
        val switch = guide.thirdChild
        // The deltas are the gap between the two views' x and y: with the hand at x 100 and the
        // switch at x 400, the hand moves 300 px right over 1000 ms.
        handAnimation = TranslateAnimation(0f, switch.x - hand.x, 0f, switch.y - hand.y).apply {
            duration = 1000
        }
        lifecycleScope.launch { runGuideAnimation(guide) }
    }

    override fun onResume() {
        super.onResume()
        setFromRecent(false)
    }
}
