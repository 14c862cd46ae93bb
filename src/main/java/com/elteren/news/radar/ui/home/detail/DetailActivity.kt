/*
 * Opens a news article in a WebView under a custom title bar, with text size controls and a
 * pulsing "read full text" button. The URL comes from the news item in the intent, else from the
 * intent data, else from a fixed fallback. onCreate first checks that a WebView can be created and
 * closes the screen if not, then wires the title bar through onClick, loads the page and starts
 * the pulse. The scale animations share one AnimatorSet stored in the button's tag, so each new
 * animation or tap cancels the previous one.
 */
package com.elteren.news.radar.ui.home.detail

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.CookieManager
import androidx.activity.addCallback
import androidx.core.view.updateLayoutParams
import app.core.AppContainer
import app.core.OnboardingUtils
import app.core.BaseNewsActivity
import app.core.DetailWebChromeClient
import app.core.DimenUtils
import app.core.FontSizeDialog
import app.core.MultiTouchListener
import app.core.ScrollHideListener
import app.core.createRippleDrawableWithCorners
import app.core.setGreenBackground
import app.core.textZoom
import app.core.url
import app.core.showNewsPopup
import com.facebook.internal.Z
import com.elteren.news.radar.R
import com.elteren.news.radar.databinding.ActivityDetailBinding
import info.garlalix.news.model.News
import info.garlalix.utils.R as UtilsR

class DetailActivity : BaseNewsActivity(), View.OnClickListener {

    /**
     * A getter, so every access parses the intent again rather than caching the item.
     */
    private val newItem: News?
        get() = intent.let { OnboardingUtils.getNewsFromIntent(it) }

    private val textZoom = AppContainer.cache().textZoom

    /**
     * Evaluated once and shared by the title text, its click reload and the first load. When
     * intent.data is null, the !! throws inside runCatching and the fixed URL is used.
     */
    val urlLazy = lazy {
        newItem?.url ?: kotlin.runCatching {
            intent.data!!.toString()
        }.getOrElse {
            "https://www.google.com/amp/s/news.google.com/amp/articles/CAIiEONBe5strF8qz_NI5YGrHG8qGQgEKhAIACoHCAowv-rGAjDf5w8w6NXrAg?oc=5"
        }
    }

    /**
     * Duration is per cycle. For the pulse, 2000 ms with 50 repeats plays 51 cycles, each growing
     * to 1.2x and back, about 102 s in all.
     */
    private fun animateScale(duration: Long, values: FloatArray, repeatCount: Int){
        // Cancelling first keeps two animator sets from writing scaleX and scaleY at once.
        cancelAnimation()
        val animScaleX = ObjectAnimator.ofFloat(
                binding.tvReadMore,
                "scaleX",
                *values
        )
        val animScaleY = ObjectAnimator.ofFloat(
                binding.tvReadMore,
                "scaleY",
                *values
        )
        animScaleX.repeatCount = repeatCount
        animScaleY.repeatCount = repeatCount
        val set = AnimatorSet()
        set.playTogether(animScaleX, animScaleY)
        set.duration = duration
        set.start()
        // Kept on the view so a later call can cancel it
        binding.tvReadMore.tag = set
    }

    private fun cancelAnimation(){
        // Nothing happens when the tag is null or not an Animator, e.g. before any animation has
        // run.
        val animator = binding.tvReadMore.tag as? Animator ?: return
        animator.cancel()
    }

    lateinit var binding: ActivityDetailBinding

    /** Shows the hint (the "read full text" button) again after a touch: it grows back to full size. */
    val showHintRunnable = Runnable { animateScale(300, floatArrayOf(0f, 1f), 0) }

    /** Hides the hint shortly after: it shrinks away until the next touch. */
    val hideHintRunnable = Runnable { animateScale(300, floatArrayOf(1f, 0f), 0) }

    /** The page was scrolled and ScrollHideListener hid the tip: its pulse stops. */
    fun onScrollTipHidden() {
        cancelAnimation()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivBack -> {
                onBackPressedDispatcher.onBackPressed()
            }
            R.id.ivTextSize -> {
                // The dialog's choice is applied to the WebView only; this path does not write it
                // to the cache.
                FontSizeDialog(this, "detail"){ textZoom ->
                    binding.webView.textZoom = textZoom
                }.show()
            }
            R.id.ivMore -> {
                // Without a news item the button has no action and is collapsed in onCreate.
                newItem?.let {
                    AppContainer.analytics().logEvent("news_more_click", "from" to "detail")
                    val view = binding.layoutTitleBar.root
                    view.showNewsPopup("detail_more", it)
                }
            }
        }
    }


    /**
     * Applies a zoom and also stores it in the cache, which onCreate reads to restore the size on
     * the next article.
     */
    private val primaryListener = object: MultiTouchListener.TextSizeChangedListener{
        override fun onChanged(textZoom: Float) {
            binding.webView.textZoom = textZoom
            AppContainer.cache().textZoom = textZoom
        }
    }
    /**
     * Ignores the zoom value and only resets the button's label.
     */
    private val secondaryListener = object: MultiTouchListener.TextSizeChangedListener{
        override fun onChanged(textZoom: Float) {
            binding.tvReadMore.setText(R.string.read_full_text)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val packageManager = packageManager
        val supportWebView = packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)
        if (!supportWebView){
            finish()
            return
        }else{
            // Fails when the WebView provider is missing or broken
            try {
                CookieManager.getInstance()
            }catch (e: Exception){
                finish()
                return
            }
        }
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back first steps through the WebView's history and closes the screen only when no page
        // is left.
        onBackPressedDispatcher.addCallback {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }
        binding.run {
            layoutTitleBar.ivBack.setOnClickListener(this@DetailActivity)
            layoutTitleBar.ivTextSize.setOnClickListener(this@DetailActivity)
            layoutTitleBar.ivBookmark.visibility = View.GONE
            layoutTitleBar.ivMore.run {
                if (newItem == null){
                    // A zero width hides the more button while keeping the title bar layout in
                    // place.
                    updateLayoutParams {
                        width = 0
                    }
                }
                setOnClickListener(this@DetailActivity)
            }
            layoutTitleBar.ivHome.visibility = View.GONE
            layoutTitleBar.tvSearch.run {
                visibility = View.VISIBLE
                setGreenBackground()
                // The address text can be selected and copied; tapping it reloads the starting
                // URL, not the current page.
                text = urlLazy.value
                setTextIsSelectable(true)
                setOnClickListener { binding.webView.loadUrl(urlLazy.value) }
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
            webView.loadUrl(urlLazy.value)
            webView.webViewClient = Z(binding, 2)
            webView.webChromeClient = DetailWebChromeClient(binding)
            webView.run {
                setOnScrollChangeListener(ScrollHideListener(this@DetailActivity))
                setOnTouchListener(MultiTouchListener(this@DetailActivity, 1))
            }
            binding.webView.textZoom = AppContainer.cache().textZoom
            // The same radius is used for all four corners, giving a fully rounded button.
            val radius = DimenUtils.getDimension(UtilsR.dimen.dp_32)
            val rippleBg = createRippleDrawableWithCorners(
                this@DetailActivity,
                    UtilsR.color.color_primary,
                    UtilsR.color.white_10,
                    radius,
                    radius,
                    radius,
                    radius
            )
            binding.tvReadMore.run {
                background = rippleBg
                // Tapping the button only stops the pulse.
                setOnClickListener { cancelAnimation() }
            }
            startPulseAnimation(this@DetailActivity)
        }
        // "overview" marks an opening with a news item, "channel_homepage" an opening by URL
        // alone.
        val from = if (newItem != null) "overview" else "channel_homepage"
        AppContainer.analytics().logEvent("news_detail_pv", "from" to from)
    }

    companion object {
        /**
         * The companion object can reach the private animateScale because it is declared inside
         * the class.
         */
        fun startPulseAnimation(activity: DetailActivity) {
            activity.animateScale(2_000, floatArrayOf(1f, 1.2f, 1f), 50)
        }
    }


}
